package app.net.util;

import java.lang.reflect.Method;

/** Calls a static method by class and method name, for SDKs that may not be bundled. */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    public static Object invoke(String className, String methodName) throws Exception {
        return invoke(className, methodName, new Class[0], new Object[0]);
    }

    public static Object invoke(String className, String methodName, Class<?>[] types, Object[] args) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }
}
