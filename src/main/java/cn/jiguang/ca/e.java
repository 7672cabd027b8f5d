package cn.jiguang.ca;

import android.content.Context;

import app.util.codec.ByteStringDecoder;

/**
 * Guarded call that suppresses errors
 */
public class e {

    /**
     * Call cn.jiguang.bo.a.a and log any error
     *
     * @param context application context
     * @param method value passed on as the second argument
     * @param param value passed on as the third argument
     * @return result or null if the call fails
     */
    public static Object a(Context context, String method, Object param) {
        Object result = null;
        try {
            result = cn.jiguang.cache3.ReflectInvoker.invoke(context, method, param);
        } catch (Throwable th) {
            cn.jiguang.filelog.Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                            + th.getMessage());
        }
        return result;
    }
}
