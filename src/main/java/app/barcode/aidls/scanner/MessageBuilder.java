package app.barcode.aidls.scanner;

/**
 * What a builder builds.
 */
public interface MessageBuilder extends MessageInfoProvider {
}
