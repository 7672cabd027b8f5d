/*
 * File helpers around a cache folder under the app's files directory. readCacheFile and
 * writeCacheFile build the path as files dir, then a fixed subfolder name, then the filename,
 * which is the same folder getCacheDirPath yields. They hand the work to readFirstLine and
 * writeStringToFile and log failures instead of throwing. getFileMd5 streams a file through a
 * MessageDigest and renders the digest as uppercase hex via toHexString.
 */
package cn.jiguang.crypto2;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import cn.jiguang.log.Logger2;
import app.util.codec.u936u930u924_2;

public class FileUtil {
    /**
     * Uppercase hex digits, indexed by a 4-bit value from 0 to 15.
     */
    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String getCacheDirPath(Context context) {
        return context.getFilesDir() + File.separator + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{});
    }

    /**
     * Returns null when the context is null, the file does not exist, or reading fails. Only the
     * first line is returned, without its line terminator.
     */
    public static String readCacheFile(Context context, String filename) {
        String content = null;
        if (context == null) {
            return null;
        }
        try {
            content = readFirstLine(new File(context.getFilesDir() + File.separator + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + File.separator + filename));
        } catch (Throwable tr) {
            Logger2.logAssert(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + tr.getMessage());
        }
        return content;
    }

    public static String readFirstLine(File file) {
        BufferedReader reader = null;
        try {
            // A missing file is not treated as an error: control falls through and null is
            // returned.
            if (file.exists()) {
                reader = new BufferedReader(new FileReader(file));
                String readLine = reader.readLine();
                // The reader is closed before returning so the file handle is not held. readLine
                // gives null for an empty file.
                closeQuietly(reader);
                return readLine;
            }
        } catch (Throwable tr) {
            try {
                Logger2.logAssert(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + tr.getMessage());
            } finally {
                closeQuietly(reader);
            }
            return null;
        }
        closeQuietly(null);
        return null;
    }

    public static String getFileMd5(String filePath) {
        // Stays the empty string if opening, reading or the algorithm lookup throws, so callers
        // get "" rather than null on failure.
        String md5 = "";
        InputStream in = null;
        try {
            File file = new File(filePath);
            Logger2.logDebug(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), filePath + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + file.exists() + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + file.length());
            in = new FileInputStream(filePath);
            MessageDigest digester = MessageDigest.getInstance(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            // Reads 8192 bytes at a time and feeds only the count actually read, so a short last
            // chunk adds no stale bytes to the digest.
            byte[] buffer = new byte[8192];
            while (true) {
                int length = in.read(buffer);
                if (length == -1) {
                    break;
                }
                digester.update(buffer, 0, length);
            }
            in.close();
            md5 = toHexString(digester.digest());
        } catch (Exception e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        Logger2.logDebug(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), filePath + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + md5);
        return md5;
    }

    public static String toHexString(byte[] hash) {
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (int i = 0; i < hash.length; i++) {
            // Masking with 240 before the shift clears the sign bits a negative byte gains when it
            // is widened to int. For example, byte 0xA7 (-89) gives 0xA0>>>4 = 10, which is 'A',
            // and 0xA7 & 0xf = 7, which is '7', so the output is "A7".
            hex.append(HEX_CHARS[(hash[i] & 240) >>> 4]);
            hex.append(HEX_CHARS[hash[i] & 0xf]);
        }
        return hex.toString();
    }

    /**
     * A null context is ignored silently, and any write error is logged rather than thrown.
     */
    public static void writeCacheFile(Context context, String filename, String cipherText) {
        if (context != null) {
            try {
                writeStringToFile(new File(context.getFilesDir() + File.separator + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + File.separator + filename), cipherText);
            } catch (Throwable tr) {
                Logger2.logAssert(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + tr.getMessage());
            }
        }
    }

    /**
     * Errors from close are swallowed so that cleanup cannot hide the caller's own result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }

    public static void writeStringToFile(File file, String content) {
        BufferedWriter writer = null;
        try {
            // an empty content deletes an existing file instead of writing it
            if (!file.exists() || !TextUtils.isEmpty(content)) {
                File parentFile = file.getParentFile();
                // Creates missing parent directories, such as the cache subfolder on the first
                // write.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                // FileWriter truncates the file, so afterwards it holds only the new text, written
                // in the platform default charset.
                writer = new BufferedWriter(new FileWriter(file));
                writer.write(content);
                writer.flush();
                return;
            }
            file.delete();
        } catch (Throwable tr) {
            Logger2.logAssert(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + tr.getMessage());
        } finally {
            closeQuietly(writer);
        }
    }
}
