package app.barcode.aidls.scanner;

/**
 * Reads fields off the wire.
 */
public interface Reader {
}
