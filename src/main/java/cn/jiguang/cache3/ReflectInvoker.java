package cn.jiguang.cache3;

import android.content.Context;

/** Calls a named method of the data module (ar.d); failures are logged and give null. */
public class ReflectInvoker {
    public static Object invoke(Context context, String methodName, Object param) {
        return cn.jiguang.ar.d.a(context, methodName, param);
    }

    public static Object invokeSafely(Context context, String methodName, Object param) {
        try {
            return invoke(context, methodName, param);
        } catch (Throwable e) {
            cn.jiguang.filelog.Logger2.warn("ReflectInvoker", methodName + " failed: " + e);
            return null;
        }
    }
}
