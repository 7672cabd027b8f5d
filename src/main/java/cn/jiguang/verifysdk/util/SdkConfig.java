/*
 * Static, mutable defaults shared across the process: a 30-second timeout, a decoded string and
 * two size limits. Assigning any field changes it for every reader.
 */
package cn.jiguang.verifysdk.util;

import app.util.codec.ByteStringDecoder;

public class SdkConfig {

    /**
     * 30 * 1000L is 30000 ms, and the L suffix makes the arithmetic long.
     */
    public static long timeoutMillis = 30 * 1000L;
    public static String defaultString = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static int maxPacketSize = 254;
    public static int maxQueueSize = 300;
}
