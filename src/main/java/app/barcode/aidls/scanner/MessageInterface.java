package app.barcode.aidls.scanner;

/**
 * A message as seen by its builder: the default instance a builder starts from.
 */
public interface MessageInterface extends MessageInfoProvider {
}
