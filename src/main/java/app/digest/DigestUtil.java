/*
 * Hashes text with the JDK MessageDigest and renders the result as lowercase hex, used to build ad
 * request ids.
 */
package app.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util.codec.ByteStringDecoder;

/**
 * 摘要工具类。
 *
 * <p>底层使用 JDK {@link MessageDigest} 计算，提供“字节到十六进制”的常用转换方法。</p>
 */
public class DigestUtil {

    /**
     * 计算字符串摘要并返回十六进制文本。
     *
     * @param source    待计算的字符串
     * @throws NoSuchAlgorithmException 当不支持所用算法时抛出
     */
    public static String hexDigest(String source) throws NoSuchAlgorithmException {
        // The algorithm name comes from ByteStringDecoder; an unsupported name makes getInstance
        // throw NoSuchAlgorithmException to the caller.
        MessageDigest digest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        digest.update(source.getBytes(StandardCharsets.UTF_8));
        return toHex(digest.digest());
    }

    /**
     * 将字节数组转换为十六进制字符串。
     *
     * @param bytes 字节数组
     */
    public static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a signed byte into 0–255, e.g. -1 becomes 255 and prints "ff"; values
            // below 16 get a leading zero, so 10 prints "0a" and the output is always two
            // characters per byte.
            int j = bytes[i] & 0xFF;
            if (j < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(j));
        }
        return sb.toString();
    }
}
