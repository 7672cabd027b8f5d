package cn.jiguang.report6;

import android.util.Log;

import app.util.codec.ByteStringDecoder;

/**
 * 日志打印类
 */

public class Logger2 {

    /**
     * 日志 TAG
     */
    public static String tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 日志打印的基础方法
     *
     * @param priority Log级别
     * @param toTga    转交给底层日志实现的标识
     * @param sub      日志TAG
     * @param msg      日志内容
     * @param tr       Throwable
     */
    public static void log(int priority, boolean toTga, String sub, String msg, Throwable tr) {
        cn.jiguang.filelog.LogPrinter.printLog(tag, sub, toTga, priority, msg, tr);
    }

    /**
     * Log.d 级别，标识为 true
     *
     * @param sub 日志TAG
     * @param msg 日志内容
     */
    public static void debug(String sub, String msg) {
        log(Log.DEBUG, true, sub, msg, null);
    }

    /**
     * Log.e 级别，标识为 true
     *
     * @param sub 日志TAG
     * @param msg 日志内容
     * @param tr  Throwable
     */
    public static void error(String sub, String msg, Throwable tr) {
        log(Log.ERROR, true, sub, msg, tr);
    }

    /**
     * Log.d 级别，标识为 false
     *
     * @param sub 日志TAG
     * @param msg 日志内容
     */
    public static void debugLocal(String sub, String msg) {
        log(Log.DEBUG, false, sub, msg, null);
    }

    /**
     * Log.e 级别，标识为 false
     *
     * @param sub 日志TAG
     * @param msg 日志内容
     * @param tr  Throwable
     */
    public static void errorLocal(String sub, String msg, Throwable tr) {
        log(Log.ERROR, false, sub, msg, tr);
    }

    /**
     * Log.w 级别，标识为 true
     *
     * @param sub 日志TAG
     * @param msg 日志内容
     */
    public static void warn(String sub, String msg) {
        log(Log.WARN, true, sub, msg, null);
    }

    /**
     * Log.w 级别，标识为 false
     *
     * @param sub 日志TAG
     * @param msg 日志内容
     */
    public static void warnLocal(String sub, String msg) {
        log(Log.WARN, false, sub, msg, null);
    }

    /**
     * Log.e 级别，无 Throwable，标识为 true
     *
     * @param sub 日志TAG
     * @param msg 日志内容
     */
    public static void errorOnly(String sub, String msg) {
        log(Log.ERROR, true, sub, msg, null);
    }

    /**
     * Log.e 级别，无 Throwable，标识为 false
     *
     * @param sub 日志TAG
     * @param msg 日志内容
     */
    public static void errorOnlyLocal(String sub, String msg) {
        log(Log.ERROR, false, sub, msg, null);
    }
}
