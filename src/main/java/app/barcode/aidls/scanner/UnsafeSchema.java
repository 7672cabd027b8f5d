package app.barcode.aidls.scanner;

import sun.misc.Unsafe;

/**
 * Writes fields straight into memory at their offsets.
 */
public final class UnsafeSchema extends FieldSchema {
    private static final Unsafe UNSAFE = locate();

    public UnsafeSchema(SchemaMarker marker) {
        super(marker);
    }

    private static Unsafe locate() {
        try {
            return UnsafeLocator.getUnsafe();
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Clears the long at the offset.
     */
    @Override
    public final void putLong(Object message, long offset) {
        UNSAFE.putLong(message, offset, 0L);
    }

    @Override
    public final void putObject(Object message, Object other, long offset) {
        UNSAFE.putObject(message, offset, other);
    }
}
