package app.barcode.aidls.scanner;

/**
 * What every message builder offers.
 */
public abstract class AbstractBuilder<MessageType, BuilderType> implements Cloneable {

    @Override
    public abstract AbstractBuilder clone();

    public abstract MessageType buildPartial();

    public abstract MessageType build();

    public abstract MessageInterface defaultInstance();

    public abstract AbstractBuilder mergeFrom(OtherMessage other);

    public abstract boolean isInitialized();
}
