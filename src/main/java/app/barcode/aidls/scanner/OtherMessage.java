package app.barcode.aidls.scanner;

/**
 * A message a builder can merge from.
 */
public interface OtherMessage extends MessageInterface {
}
