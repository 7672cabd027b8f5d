package app.barcode.aidls.scanner;

/**
 * Marks the classes that are safe to share between threads without locks.
 */
public interface SafeMarker {
}
