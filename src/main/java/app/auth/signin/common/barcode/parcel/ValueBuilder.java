package app.auth.signin.common.barcode.parcel;

/**
 * Sets up a {@link ValueHolder}: its name, flag and count.
 */
public abstract class ValueBuilder {
    public abstract ValueBuilder setName(String name);

    public abstract ValueBuilder setFlag(boolean flag);

    public abstract ValueBuilder setCount(int count);

    public abstract ValueHolder build();
}
