/*
 * Reflection helpers whose class, field and method names are decoded at each call. getApplication
 * gets an instance through getActivityThread, which tries readStaticField and falls back to
 * invokeStaticMethod, then calls a no-argument method on that instance. invokeMethod checks its
 * target with checkNotNull and checkParamCount before a public-method lookup and lets exceptions
 * through. The lower-level lookups log their failures through Logger2 and return null.
 */
package cn.jiguang.util2;

import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.codec.strings.StringDecoder;
import cn.jiguang.filelog.Logger2;

public class ReflectUtils {
    /**
     * Any Throwable, including a failed cast of the result to Application, yields null.
     */
    public static Application getApplication() {
        try {
            Class<?> classActivityThread = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object activityThread = getActivityThread();
            Method currentApplication = classActivityThread.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // If getActivityThread returned null, invoke throws for an instance method, and the
            // catch turns that into null.
            Object application = currentApplication.invoke(activityThread);
            if (application == null) {
                return null;
            }
            return (Application) application;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included, with exactly these parameter
     * types; lookup and invocation exceptions propagate to the caller.
     */
    public static Object invokeMethod(Object object, String name, Object[] args, Class<?>[] methodParameterTypes) throws Exception {
        Object result = null;
        checkNotNull(object);
        checkParamCount(methodParameterTypes, args);
        result = object.getClass().getMethod(name, methodParameterTypes).invoke(object, args);
        return result;
    }

    public static void checkNotNull(Object obj) throws Exception {
        if (obj == null) {
            throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void checkParamCount(Class<?>[] classArr, Object[] objArr) throws Exception {
        // A null array counts as length zero, so null args pass with null or empty parameter
        // types.
        if ((objArr != null ? objArr.length : 0) != (classArr != null ? classArr.length : 0)) {
            throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * invokeStaticMethod runs only when the field read yields null, and either step may return
     * null.
     */
    public static Object getActivityThread() {
        Object activityThread = readStaticField();
        if (activityThread != null) {
            return activityThread;
        }
        return invokeStaticMethod();
    }

    public static String getProcessName() {
        String processName = null;
        try {
            // The class is loaded through Application's class loader without running its static
            // initializer, and a declared method with no parameters is made accessible and invoked
            // with a null receiver.
            Method declaredMethod = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            // A non-String result leaves processName null, and so does a failure, which is also
            // logged.
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable th) {
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + th.getMessage());
        }
        return processName;
    }

    public static Object readStaticField() {
        try {
            // getDeclaredField with setAccessible allows reading a non-public field, and get(null)
            // works only for a static field.
            Field declaredField = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            declaredField.setAccessible(true);
            return declaredField.get(null);
        } catch (Throwable th) {
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + th.getMessage());
            return null;
        }
    }

    public static Object invokeStaticMethod() {
        try {
            // Looks up a public static no-argument method and invokes it with a null receiver; any
            // Throwable is logged and gives null.
            return Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[0]).invoke(null, new Object[0]);
        } catch (Throwable th) {
            Logger2.warnConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + th.getMessage());
            return null;
        }
    }
}
