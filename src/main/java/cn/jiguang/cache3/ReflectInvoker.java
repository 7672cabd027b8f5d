package cn.jiguang.cache3;

import android.content.Context;

import cn.jiguang.api.JCoreManager;

/** Calls a named method of the core's command handler; failures are logged and give null. */
public class ReflectInvoker {
    public static Object invoke(Context context, String methodName, Object param) {
        return JCoreManager.onCommonMethod(context, methodName, param);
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
