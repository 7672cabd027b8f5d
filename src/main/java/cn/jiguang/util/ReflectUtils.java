package cn.jiguang.util;

import java.lang.reflect.Method;

/** Reflection helpers of NetworkUtils and DeviceInfo (static calls on framework classes). */
public class ReflectUtils {

    public static Object invokeStatic(Class<?> clazz, String name, Object[] args, Class<?>[] types) throws Exception {
        Method method = clazz.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    /** The current process's name as the framework's ActivityThread knows it. */
    public static String getRuntimeString() {
        try {
            Object name = invokeStatic(Class.forName("android.app.ActivityThread"), "currentProcessName",
                    new Object[0], new Class<?>[0]);
            return name instanceof String ? (String) name : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
