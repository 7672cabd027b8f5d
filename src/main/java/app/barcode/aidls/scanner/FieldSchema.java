/*
 * Abstract base for schemas that put values into a message at a field offset; two shared instances
 * exist, an UnsafeSchema returned by memorySchema and a ReflectionSchema returned by legacySchema.
 */
package app.barcode.aidls.scanner;

public abstract class FieldSchema {
    public static final FieldSchema MEMORY_SCHEMA = new UnsafeSchema(null);
    public static final FieldSchema LEGACY_SCHEMA = new ReflectionSchema(null);

    public FieldSchema(SchemaMarker marker) {}

    public abstract void putLong(Object message, long offset);

    public abstract void putObject(Object message, Object other, long offset);

    public static FieldSchema memorySchema() {
        return MEMORY_SCHEMA;
    }

    public static FieldSchema legacySchema() {
        return LEGACY_SCHEMA;
    }

}
