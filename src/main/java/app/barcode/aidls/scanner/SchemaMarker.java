package app.barcode.aidls.scanner;

/**
 * Marks the {@link FieldSchema} constructors that only its own subclasses use.
 */
public final class SchemaMarker {
    private SchemaMarker() {
    }
}
