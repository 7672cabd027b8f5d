/*
 * Maps SDK result codes to message strings. The messages are stored in a SparseArray that is
 * filled once when the class initializes. Lookups go through getErrorMessage, which logs each
 * unknown code and returns null for it.
 */
package cn.jiguang.cache4;

import android.util.SparseArray;

import cn.jiguang.startup.SdkInitializer;

import static app.util.codec.ByteStringDecoder.decode;

public class ErrorCodes {

    /**
     * Keys include 0 and negative codes. SparseArray keeps its keys sorted and finds them by
     * binary search.
     */
    public static final SparseArray<String> MESSAGES;

    static {
        final SparseArray<String> map = new SparseArray<>();
        map.put(0, decode(new byte[]{},new byte[]{}));
        map.put(-1001, decode(new byte[]{},new byte[]{}));
        map.put(-1000, decode(new byte[]{},new byte[]{}));
        map.put(-998, decode(new byte[]{},new byte[]{}));
        map.put(-997, decode(new byte[]{},new byte[]{}));
        map.put(-996, decode(new byte[]{},new byte[]{}));
        map.put(-994, decode(new byte[]{},new byte[]{}));
        map.put(-993, decode(new byte[]{},new byte[]{}));
        map.put(11, decode(new byte[]{},new byte[]{}));
        map.put(1005, decode(new byte[]{},new byte[]{}));
        map.put(1006, decode(new byte[]{},new byte[]{}));
        map.put(1007, decode(new byte[]{},new byte[]{}));
        map.put(1008, decode(new byte[]{},new byte[]{}));
        map.put(1009, decode(new byte[]{},new byte[]{}));
        map.put(10000, decode(new byte[]{},new byte[]{}));
        map.put(102, decode(new byte[]{},new byte[]{}));
        map.put(108, decode(new byte[]{},new byte[]{}));
        map.put(1012, decode(new byte[]{},new byte[]{}));

        map.put(1000, decode(new byte[]{},new byte[]{}));
        // pushSuffix is read only once, during class initialization, so the message for 1001 keeps
        // the value it had at that moment.
        map.put(1001, decode(new byte[]{},new byte[]{}) + SdkInitializer.pushSuffix);
        map.put(1002, decode(new byte[]{},new byte[]{}));

        map.put(10001, decode(new byte[]{},new byte[]{}));
        map.put(10002, decode(new byte[]{},new byte[]{}));
        map.put(10003, decode(new byte[]{},new byte[]{}));
        MESSAGES = map;
    }

    public static String getErrorMessage(int code) {
        // SparseArray.get returns null for a missing key. For example, getErrorMessage(5) logs 5
        // and returns null, while getErrorMessage(-1001) returns its mapped message.
        if (MESSAGES.get(code) == null) {
            cn.jiguang.filelog.Logger2.debugConsole(decode(new byte[]{},new byte[]{}),decode(new byte[]{},new byte[]{}) + code);
            return null;
        }
        return MESSAGES.get(code);
    }
}
