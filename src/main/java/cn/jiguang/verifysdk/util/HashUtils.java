/*
 * Holds small string helpers: a blank check, lowercase hex encoding, two digest-then-hex helpers
 * that differ in how text becomes bytes, and a whole-string pattern match. The digest algorithm,
 * hex prefix, charset and pattern are each decoded on every call. Both digest helpers return an
 * empty string on failure instead of throwing.
 */
package cn.jiguang.verifysdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.codec.ByteStringDecoder;

public class HashUtils {
    /**
     * Null, empty and whitespace-only input all count as blank, since trim strips whitespace to
     * length zero.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        } else {
            return str.trim().length() == 0;
        }
    }

    public static String toHexString(byte[] b) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < b.length; ++i) {
            // Masking with 255 maps a signed byte to 0-255, so -1 gives ff, not ffffffff; a single
            // digit such as a for 10 gets the decoded prefix first.
            String hex = Integer.toHexString(b[i] & 255);
            if (hex.length() == 1) {
                buffer.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            buffer.append(hex);
        }

        return buffer.toString();
    }

    public static String digestChars(String plainText) {
        try {
            MessageDigest digest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            char[] chars = plainText.toCharArray();
            byte[] bytes = new byte[chars.length];

            // Each char is cast to a byte, keeping only its low 8 bits, so 'A' (65) stays 65 but
            // U+0100 becomes 0.
            for (int i = 0; i < chars.length; ++i) {
                bytes[i] = (byte) chars[i];
            }

            byte[] hash = digest.digest(bytes);
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < hash.length; ++i) {
                int value = hash[i] & 255;
                // Values below 16 print as one hex digit, so the decoded prefix goes first, the
                // same rule toHexString uses.
                if (value < 16) {
                    buffer.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                buffer.append(Integer.toHexString(value));
            }

            return buffer.toString();
        } catch (Exception e) {
            // Any failure, including a null plainText, yields an empty string.
            return "";
        }
    }

    public static String digestString(String plainText) {
        try {
            MessageDigest digest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Unlike digestChars, text becomes bytes through a named charset.
            digest.update(plainText.getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }

        return "";
    }

    public static boolean matchesPattern(String str) {
        // Compiled on every call; matches requires the whole string to fit, and a null str throws.
        Pattern pattern = Pattern.compile(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
