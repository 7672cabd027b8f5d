package app.barcode.aidls.scanner;

/**
 * A message that can carry extension fields besides its own.
 */
public abstract class ExtendableMessage<MessageType, BuilderType> extends Placeholder<MessageType, BuilderType> {
    public Metadata extensions = new Metadata();
}
