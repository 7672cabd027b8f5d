/*
 * Writes an enum constant as its name and reads it back by name.
 */
package app.json.converter;

import java.lang.reflect.Type;

public final class EnumConverter implements Serializer, AuthPageLauncher {
    @Override
    public final boolean supports(final Class<?> clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object serialize(final Object src) {
        return ((Enum) src).name();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object convert(final Object json, final Type rawType) {
        // Any json whose toString equals a constant name works; an unknown name throws
        // IllegalArgumentException.
        return Enum.valueOf((Class) rawType, (String) json.toString());
    }
}
