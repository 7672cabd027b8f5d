package app.barcode.aidls.scanner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes fields through reflection. Without memory offsets, the offset is the position of the field
 * among the class's own instance fields.
 */
public final class ReflectionSchema extends FieldSchema {

    public ReflectionSchema(SchemaMarker marker) {
        super(marker);
    }

    private static Field fieldAt(Object message, long offset) {
        List<Field> fields = new ArrayList<>();
        for (Field field : message.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        Field field = fields.get((int) offset);
        field.setAccessible(true);
        return field;
    }

    /**
     * Clears the long at the offset.
     */
    @Override
    public final void putLong(Object message, long offset) {
        try {
            fieldAt(message, offset).setLong(message, 0L);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void putObject(Object message, Object other, long offset) {
        try {
            fieldAt(message, offset).set(message, other);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
