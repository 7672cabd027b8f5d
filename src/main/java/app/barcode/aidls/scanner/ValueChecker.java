package app.barcode.aidls.scanner;

/**
 * Marks the value checkers of a message's fields.
 */
public interface ValueChecker {
}
