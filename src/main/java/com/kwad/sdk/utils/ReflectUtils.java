package com.kwad.sdk.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Reflection: constructors, methods and fields found by the arguments' types, up the class chain. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    private static boolean fits(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] != null && !box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }

    public static Object construct(Class<?> type, Object... args) throws Exception {
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (fits(c.getParameterTypes(), args)) {
                c.setAccessible(true);
                return c.newInstance(args);
            }
        }
        throw new NoSuchMethodException(type.getName() + ".<init>");
    }

    public static Object constructByName(String className, Object... args) {
        try {
            return construct(Class.forName(className), args);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object newInstance(Class<?> type) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Constructor<?> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        try {
            return c.newInstance();
        } catch (InstantiationException e) {
            throw new InvocationTargetException(e);
        }
    }

    public static Object callMethod(Object target, String name, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        for (Class<?> t = target.getClass(); t != null; t = t.getSuperclass()) {
            for (Method m : t.getDeclaredMethods()) {
                if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        for (Class<?> t = target.getClass(); t != null; t = t.getSuperclass()) {
            try {
                Field f = t.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object readField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        return field(target, name).get(target);
    }

    public static void setField(Object target, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        field(target, name).set(target, value);
    }
}
