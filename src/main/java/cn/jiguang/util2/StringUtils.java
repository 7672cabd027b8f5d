/*
 * String and digest helpers covering hex encoding, blank checks, pattern-based cleanup and
 * validation, message digests rendered as hex, charset conversion and character filtering.
 * Algorithm, charset, pattern and separator names come from StringDecoder.decode at each call,
 * except for dateFormat and emailPattern, which are built once when the class initializes. The
 * digest-to-hex methods share a loop that masks each byte to 0..255 and adds a decoded prefix
 * before values below 16, because Integer.toHexString gives those a single digit. They catch their
 * own failures and return an empty string, null or the unchanged input instead of throwing.
 */
package cn.jiguang.util2;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.codec.strings.StringDecoder;
import cn.jiguang.filelog.Logger2;

public class StringUtils {

    /**
     * Each byte is appended through appendHex, and the buffer is presized to two characters per
     * byte; null gives an empty string.
     */
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        int len = data.length;
        StringBuffer buffer = new StringBuffer(len * 2);
        for (byte b : data) {
            appendHex(buffer, b);
        }

        return buffer.toString();
    }

    public static void appendHex(StringBuffer sb, byte b) {
        // The shift sign-extends negative bytes, so the 0xF masks are needed to keep each index in
        // 0..15; byte 0xAB (-85) indexes positions 10 and 11 of the decoded digit strings.
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}).charAt((b >> 4) & 0xF)).append(StringDecoder.decode(new byte[]{}, new byte[]{}).charAt(b & 15));
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        // trim removes every char at or below U+0020, so strings of only spaces, tabs or newlines
        // count as blank.
        return str.trim().length() == 0;
    }

    public static String removeSpaces(String str) {
        // Blank input, null included, gives an empty string; otherwise every match of a pattern
        // compiled for this call is deleted.
        return isBlank(str) ? "" : Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(str).replaceAll("");
    }

    public static String digestHex(byte[] input) {
        String sDigest = "";
        try {
            // Any Throwable, such as an unknown algorithm name, is logged at debug level and
            // produces an empty string.
            byte[] digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{})).digest(input);
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i] & 255;
                if (value < 16) {
                    md5StrBuff.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                md5StrBuff.append(Integer.toHexString(value));
            }
            sDigest = md5StrBuff.toString();
        } catch (Throwable e) {
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            sDigest = "";
        }
        return sDigest;
    }

    //遍历字符串，计算摘要
    public static byte[] digestBytes(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Each char is narrowed to its low byte with no charset applied, so U+20AC becomes
            // 0xAC. Any Exception, including a null key, returns null.
            byte[] bkey = new byte[key.toCharArray().length];

            for (int i = 0; i < key.toCharArray().length; i++) {
                bkey[i] = (byte) key.toCharArray()[i];
            }

            return md.digest(bkey);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Narrows chars to bytes the same way digestBytes does, then hex-encodes the digest; any
     * Exception gives an empty string without logging.
     */
    public static String digestHexFromChars(String md5) {
        String sDigest = "";
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));

            byte[] bkey = new byte[md5.toCharArray().length];

            for (int i = 0; i < md5.toCharArray().length; i++) {
                bkey[i] = (byte) md5.toCharArray()[i];
            }

            byte[] digest = md.digest(bkey);
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i] & 255;
                if (value < 16) {
                    md5StrBuff.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                md5StrBuff.append(Integer.toHexString(value));
            }
            sDigest = md5StrBuff.toString();
        } catch (Exception e) {
        }
        return sDigest;
    }

    public static String digestHexFromUtf(String md5) {
        String sDigest = "";
        try {
            // Encodes the input with a decoded charset name instead of narrowing chars, so
            // multi-byte characters contribute all their bytes; on failure it logs and returns an
            // empty string.
            byte[] digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{})).digest(md5.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})));
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i] & 255;
                if (value < 16) {
                    md5StrBuff.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                md5StrBuff.append(Integer.toHexString(value));
            }
            sDigest = md5StrBuff.toString();
        } catch (Throwable e) {
            Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return "";
        }
        return sDigest;
    }

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        // If the decoded separator occurs exactly once, only the text before it must match
        // emailPattern; two or more occurrences fail at once, and without a separator the whole
        // string is matched.
        int i = email.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (i >= 0) {
            if (i == email.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                email = email.substring(0, i);
            } else {
                return false;
            }
        }
        return emailPattern.matcher(email).matches();
    }

    public static boolean hasRepeatedSeparator(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        int i = str.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (i == -1) {
            return false;
        }
        // True only when the separator occurs at least twice, which shows as the first and last
        // index differing.
        return str.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) != i;
    }

    public static boolean matchesPattern(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // The pattern is compiled on each call; any Throwable during compilation or matching
            // makes the method return true, while empty input returns false.
            Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{})).matcher(str);
            return matcher.matches();
        } catch (Throwable th) {
            return true;
        }
    }


    public static byte[] toBytes(String str) {
        byte[] bArr;
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        try {
            bArr = str.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable th) {
            // When conversion with the named charset fails, the failure is logged to file and the
            // platform default charset is used instead, so the bytes depend on which path ran.
            Logger2.errorFileOnly(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + th.getMessage());
            bArr = str.getBytes();
        }
        return bArr;
    }

    public static String hashToHex(String input) {
        // Null or empty input returns null. The bytes come from the platform default charset, and
        // only NoSuchAlgorithmException is caught.
        if (input == null || "".equals(input)) {
            return null;
        }
        try {
            MessageDigest sha256 = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sha256.update(input.getBytes());
            return bytesToHex(sha256.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Locale.ENGLISH keeps locale-sensitive text in formatted dates the same whatever the device
     * locale.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.ENGLISH);
    /**
     * Compiled once when the class initializes and reused by isValidEmail.
     */
    public static Pattern emailPattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public static String digestStringHex(String input) {
        if (TextUtils.isEmpty(input))
            return input;
        try {
            // An encoding failure prints a stack trace and returns the input unchanged, so callers
            // can get plain text back where a digest was expected.
            return digestHex(input.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Throwable e) {
            e.printStackTrace();
            return input;
        }
    }

    public static String normalizeSeparators(String input) {
        if (input == null)
            return null;
        // The second replacement also sees text produced by the first, so swapping their order can
        // change the result.
        return input.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    public static String stripNonPrintable(String input) {
        StringBuilder output = new StringBuilder();
        int size = input.length();
        for (int i = 0; i < size; i++) {
            char symbol = input.charAt(i);
            // Keeps only chars 32 through 126, dropping control characters, DEL and all non-ASCII
            // text; for example, "a\tbé" becomes "ab". A null input throws NullPointerException.
            if (symbol > 31 && symbol < 127) {
                output.append(symbol);
            }
        }
        return output.toString();
    }

}
