package app.barcode.aidls.scanner;

/**
 * How a field holds its values.
 */
public enum FieldType {
    SCALAR,
    VECTOR,
    PACKED_VECTOR,
    MAP
}
