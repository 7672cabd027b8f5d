package app.barcode.aidls.scanner;

/**
 * Writes fields to the wire.
 */
public interface Writer {
}
