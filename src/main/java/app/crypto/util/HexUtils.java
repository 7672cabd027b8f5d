/*
 * Turns byte arrays into lowercase hex text, and hashes data with a digest algorithm whose name is
 * decoded at run time, returning the hash as hex.
 */
package app.crypto.util;

import app.util.codec.ByteStringDecoder;
import java.security.MessageDigest;

public class HexUtils {

    public static String toHex(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        int value;
        for (int i = 0; i < bytes.length; i++) {
            value = bytes[i];
            // Maps signed bytes onto 0..255, e.g. -1 becomes 255 and prints as "ff".
            value = value < 0 ? value + 256 : value;
            // Values below 16 give a single hex digit, so a decoded string is appended before that
            // digit.
            if (value < 16) {
                result.append(ByteStringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
            }
            result.append(Integer.toHexString(value));
        }
        return result.toString();
    }

    /**
     * 计算哈希，输出为16进制字符串；失败时返回null。
     */
    public static String digest(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance(ByteStringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            digest.update(data);
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
