package type.utils;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/** Reflection helpers of the JSON binding: the class behind a type, and which types are plain values. */
public final class TypeUtil {
    /** Primitives, their boxes, strings and characters: written to JSON as they are. */
    public static boolean isSimpleType(Class<?> clazz) {
        return clazz != null && (clazz.isPrimitive() || clazz == String.class || clazz == Integer.class
                || clazz == Long.class || clazz == Short.class || clazz == Byte.class || clazz == Float.class
                || clazz == Double.class || clazz == Boolean.class || clazz == Character.class
                || clazz == Object.class);
    }

    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            return java.lang.reflect.Array.newInstance(getRawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return getRawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? getRawClass(bounds[0]) : Object.class;
        }
        return Object.class;
    }

    public static Class<?> getRawType(Type type) {
        return getRawClass(type);
    }
}
