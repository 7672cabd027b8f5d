/*
 * Builds log strings from fixed decoded constants. The static prefix is put in front only while
 * the static enabled flag is true, and both fields are shared by the whole process.
 */
package cn.jiguang.verifysdk.auth;

import app.util.codec.ByteStringDecoder;

/**
 * 类描述：日志文本，启用时带前缀
 */
public class LogText {

    /**
     * Read only while enabled is true; if it is still null then, string concatenation turns it
     * into the text "null".
     */
    public static String prefix;
    public static boolean enabled;

    public static String buildTag() {
        if (enabled) {
            return prefix + ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else {
            return ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        }
    }

    public static String buildMessage() {
        if (enabled) {
            return prefix + ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else {
            return ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        }
    }

}
