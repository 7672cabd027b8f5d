package cn.jiguang.verifysdk.core.env;

import android.content.Context;

import app.util.codec.ByteStringDecoder;

public class ReflectHelper {

    // Calls a static (String, String) method on a class loaded by name; returns defaultValue if the call fails.
    public static String invokeStatic(Context context, String className, String defaultValue) {
        String str;
        try {
            Class loadClass = context.getClassLoader().loadClass(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Class[] clsArr = new Class[]{String.class, String.class};
            str = (String) loadClass.getMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), clsArr).invoke(loadClass, new Object[]{new String(className), new String(defaultValue)});
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e2) {
            str = defaultValue;
        }
        return str;
    }
}
