package app.barcode.aidls.scanner;

/**
 * Marks messages and their builders.
 */
public interface MessageInfoProvider {
}
