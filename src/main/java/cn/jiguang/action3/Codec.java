/*
 * Converts strings to and from a transport form. encryptAndEncode turns text into bytes,
 * optionally gzips them, encrypts them with CipherHelper.crypt using the configured cipher key as
 * both key and IV, and Base64-encodes the result. decodeAndDecrypt undoes those steps in reverse
 * order, so the zip flag must match on both sides. The class also has plain Base64 helpers and a
 * check for whether two millisecond timestamps fall on the same calendar day.
 */
package cn.jiguang.action3;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import cn.jiguang.action2.BuildInfo;
import cn.jiguang.crypto.CipherHelper;
import lib.app.util.codec.StringDecoder;

public class Codec {

    /**
     * Keeps one SimpleDateFormat per thread for each key, because a SimpleDateFormat instance must
     * not be shared between threads.
     */
    public static ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>> dateFormatCache;

    public static final Object LOCK = new Object();

    static{
        dateFormatCache=new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();
    }

    /**
     * 将传入字符串进行 Base64 编码
     * @return string base64 result
     */
     public static String base64Encode(String strData) {
         // getBytes() uses the platform default charset, and NO_WRAP gives a single line with no
         // line breaks.
         return Base64.encodeToString(strData.getBytes(), Base64.NO_WRAP);
     }

     /**
      * 将传入的经过 Base64 编码的字符串进行 Base64 解码
      * @return real String
      */
     public static String base64Decode(String strData) {
         // The decoded bytes are read back with the default charset, and malformed Base64 throws
         // IllegalArgumentException.
         return new String(Base64.decode(strData.getBytes(), Base64.NO_WRAP));
     }

    public static String encryptAndEncode(String data, boolean zip) {
        // Every failure is rethrown as an unchecked RuntimeException, so callers see no checked
        // exceptions.
        try {
            byte[] bs = data.getBytes(StringDecoder.dePvthon(new byte[]{}, new byte[]{}));
            // Compression runs before encryption, and an empty byte array passes through
            // uncompressed.
            byte[] cBs=zip?gzipCompress(bs):bs;
           // The same key string serves as both key and IV; see CipherHelper.crypt.
           byte[] result =CipherHelper.crypt(cBs, BuildInfo.AppConfig.cipherKey, BuildInfo.AppConfig.cipherKey, true);
           return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * 对经过 Zip 压缩和加密的数据进行解密
     */
    public static String decodeAndDecrypt(String data,boolean zip) {
        // Null or empty input returns "" without any decoding.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            byte[] bEncodeData = Base64.decode(data, Base64.NO_WRAP);
            byte[] bDecryptData = CipherHelper.crypt(bEncodeData, BuildInfo.AppConfig.cipherKey, BuildInfo.AppConfig.cipherKey, false);
            // The zip flag must match the one used when encoding, or the gzip header check fails
            // and the catch below returns "".
            byte[] bGzipData=zip?gzipDecompress(bDecryptData):bDecryptData;
            return new String(bGzipData);
        } catch (Throwable th) {
        }
        // Any failure (bad Base64, wrong key, bad padding, corrupt gzip) also gives "", so the
        // caller cannot tell it from empty plaintext.
        return "";
    }

    public static byte[] gzipCompress(byte[] in) throws IOException {
        ByteArrayOutputStream bOut = null;
        GZIPOutputStream gzipOut = null;
        // Null or empty input is returned as it is, so it gets no gzip header and trailer.
        if (in == null || in.length == 0) {
            return in;
        }
        try {
            bOut = new ByteArrayOutputStream();
            gzipOut = new GZIPOutputStream(bOut);
            gzipOut.write(in);
            // Closing the gzip stream before toByteArray flushes the deflater and writes the
            // trailer; reading first would return truncated data.
            gzipOut.close();
            byte[] out = bOut.toByteArray();
            return out;
        } finally {
            // These repeat closes are harmless on success and release the streams when write
            // throws.
            closeQuietly(bOut);
            closeQuietly(gzipOut);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable th) {
        }
    }

    public static byte[] gzipDecompress(byte[] compressedByte) throws IOException {
        ByteArrayOutputStream bOut = null;
        ByteArrayInputStream bIn = null;
        GZIPInputStream gzipIn = null;
        if (compressedByte == null || compressedByte.length == 0) {
            return compressedByte;
        }
        try {
            bOut = new ByteArrayOutputStream();
            bIn = new ByteArrayInputStream(compressedByte);
            gzipIn = new GZIPInputStream(bIn);
            // The data is copied in chunks of up to 256 bytes until read returns -1; for example,
            // 600 decompressed bytes could arrive as reads of 256, 256 and 88.
            byte[] array = new byte[256];
            while (true) {
                int len = gzipIn.read(array);
                if (len < 0) {
                    break;
                }
                bOut.write(array, 0, len);
            }
            byte[] out = bOut.toByteArray();
            return out;
        } finally {
            closeQuietly(bOut);
            closeQuietly(bIn);
            closeQuietly(gzipIn);
        }
    }

    /**
     * 计算两个时间对应的 Date 是否相同
     */
    public static boolean isSameDayMillis(long localMillis, long mesTimestampMillis) {
        // Each timestamp is formatted with a pattern and parsed back in the default time zone,
        // which keeps only the fields that the pattern holds, and the two results are then
        // compared by isSameDay.
        try {
            Calendar ca = Calendar.getInstance();
            Calendar cb = Calendar.getInstance();
            SimpleDateFormat sa = new SimpleDateFormat(StringDecoder.dePvthon(new byte[]{}, new byte[]{}));
            SimpleDateFormat sb = new SimpleDateFormat(StringDecoder.dePvthon(new byte[]{}, new byte[]{}));
            // SimpleDateFormat.format accepts a Number and reads it as epoch milliseconds.
            Long l = new Long(localMillis);
            Long r = new Long(mesTimestampMillis);
            ca.setTime(sa.parse(sa.format(l)));
            cb.setTime(sb.parse(sb.format(r)));
            return isSameDay(ca, cb);
        } catch (Throwable t) {
            // A format or parse failure counts as the same day.
            return true;
        }
    }

    /**
     * 比较两个时间是否代表一天
     */
    public static boolean isSameDay(Calendar ca, Calendar cb) {
        // Fields 0, 1 and 6 are Calendar.ERA, YEAR and DAY_OF_YEAR, so 31 Dec and 1 Jan differ in
        // year and give false; a null calendar gives true.
        return ca == null || cb == null || (ca.get(0) == cb.get(0) && ca.get(1) == cb.get(1) && ca.get(6) == cb.get(6));
    }

}
