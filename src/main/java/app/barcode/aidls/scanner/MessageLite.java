package app.barcode.aidls.scanner;

/**
 * A message value that an extension field holds.
 */
public interface MessageLite extends MessageInfoProvider {
}
