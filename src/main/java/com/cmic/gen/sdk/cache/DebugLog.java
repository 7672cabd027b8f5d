/*
 * Gates Android error and debug logging behind one static flag that starts off; setDebug changes
 * it for every caller, and each tag is a decoded prefix plus the caller's head.
 */
package com.cmic.gen.sdk.cache;

import android.util.Log;

import app.util.codec.ByteStringDecoder;

/**
 * 日志记录类
 */
public class DebugLog {
    public final static DebugLog INSTANCE = new DebugLog();
    public static boolean debugEnabled = false;

    public static void logError(String head, String message) {
        if (debugEnabled) {
            // Concatenating with "" turns a null message into the text "null".
            Log.e(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + head, "" + message);
        }
    }

    public static void setDebug(boolean isDebug) {
        debugEnabled = isDebug;
    }

    public static void logDebug(String head, String message) {
        if (debugEnabled) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + head, "" + message);
        }
    }
}
