/*
 * Logging front end that forwards every message to JCoreManager.onEvent rather than writing to
 * android.util.Log; the Log constants only supply the level. Each public method fixes a level and
 * a boolean flag and then delegates to print. The Local variants and debugPrefixed pass false for
 * that flag, and all the others pass true.
 */
package cn.jiguang.logger;

import android.util.Log;

import cn.jiguang.api.JCoreManager;

import app.util.codec.StringDecoder;

public class Logger2 {
    public static String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});

    
    /**
     * When a throwable is given, its string form is appended after a decoded separator, and the
     * throwable itself is also passed on. Every call uses event code 18 and a null first argument.
     */
    public static void print(int level,boolean status,String tag, String message, Throwable tr) {
        String content= message;
        if(tr!= null){
            content= message + StringDecoder.decode(new byte[]{}, new byte[]{}) + tr;
        }
        JCoreManager.onEvent(null, StringDecoder.decode(new byte[]{}, new byte[]{}), 18,tag
                , null, level, status, content, tr);
    }

    public static void verbose(String tag, String message) {
        print(Log.VERBOSE,true,tag, message,null);
    }

    public static void debug(String tag, String message, Throwable tr) {
        print(Log.DEBUG,true,tag, message,tr);
    }

    public static void debug(String tag, String message) {
        print(Log.DEBUG,true,tag, message,null);
    }

    public static void warn(String tag, String message, Throwable tr) {
        print(Log.WARN,true,tag, message,tr);
    }

    public static void debugLocal(String tag, String message) {
        print(Log.DEBUG,false,tag, message,null);
    }

    public static void error(String tag, String message, Throwable tr) {
        print(Log.ERROR,true,tag, message,tr);
    }

    public static void info(String tag, String message) {
        print(Log.INFO,true,tag, message,null);
    }

    public static void warn(String tag, String message) {
        print(Log.WARN,true,tag, message,null);
    }

    public static void warnLocal(String tag, String message) {
        print(Log.WARN,false,tag, message,null);
    }

    public static void error(String tag, String message) {
        print(Log.ERROR,true,tag, message,null);
    }

    public static void errorLocal(String tag, String message) {
        print(Log.ERROR,false,tag, message,null);
    }



    public static void debugPrefixed(String tag, String message) {
        print(Log.DEBUG,false,tag, prefix + message,null);
    }

}
