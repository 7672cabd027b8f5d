package app.barcode.aidls.scanner;

/**
 * A value put into a message field.
 */
public interface FieldValue {
}
