package app.barcode.aidls.scanner;

/**
 * Marks the classes that stand for a message type without holding one.
 */
public interface MessageMarker {
}
