// Stand-in for the WeChat Open SDK's logger (com.tencent.mm.opensdk.utils.Log): writes to android.util.Log.
package com.tencent.mm.opensdk.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
