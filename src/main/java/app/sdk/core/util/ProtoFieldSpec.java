package app.sdk.core.util;

import java.lang.reflect.Method;

/** Calls a method that the SDK level hides, by reflection. */
public final class ProtoFieldSpec {
    /**
     * Invokes {@code methodName} with the given parameter types on the target; the method is looked up
     * on the class named {@code className}, or on the target's own class when that name is empty.
     * Returns null when the method is missing or fails.
     */
    public static Object invokeMethod(Object target, String className, String methodName, Class<?>[] types, Object... args) {
        try {
            Class<?> cls = className == null || className.isEmpty() ? target.getClass() : Class.forName(className);
            Method m = cls.getDeclaredMethod(methodName, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
