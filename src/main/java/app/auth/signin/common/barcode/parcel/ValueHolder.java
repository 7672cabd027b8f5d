/*
 * Abstract view of a name, a flag and a count; create returns a ValueImpl set to the given name,
 * flag true and count 1.
 */
package app.auth.signin.common.barcode.parcel;

public abstract class ValueHolder
{
    public static ValueBuilder create(String name)
    {
        ValueImpl value = new ValueImpl();
        value.setName(name);
        value.setFlag(true);
        value.setCount(1);

        return value;
    }

    public abstract String getName();

    public abstract boolean isFlag();

    public abstract int getCount();
}
