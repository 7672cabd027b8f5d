/*
 * Computes a hex digest of a file's bytes: hashFile streams the file through a MessageDigest in 1
 * KB chunks and passes the digest bytes to toHex, which renders them as a string.
 */
package app.cache.disk;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.util.codec.ByteStringDecoder;

public class FileHasher {
    // Returns the hex digest of the file's contents, or null if it can't be read.
    public static String hashFile(File file) {
        // Null, missing or non-regular files such as directories return null without opening
        // anything.
        if (file != null && file.exists() && file.isFile()) {
            FileInputStream fileInputStream = null;
            try {
                // The digest algorithm name comes from a decoded constant; an unknown name throws,
                // and the catch below turns that into null.
                MessageDigest instance = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                while (true) {
                    int len = fileInputStream.read(bytes);
                    // read returns -1 at end of stream; stopping on zero as well ends the loop on
                    // any non-positive count.
                    if (len <= 0) {
                        break;
                    }
                    instance.update(bytes, 0, len);
                }
                fileInputStream.close();
                String text = toHex(instance.digest());
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                }
                return text;
            } catch (Exception e2) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e3) {
                    }
                }
                return null;
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e4) {
                    }
                }
                throw th;
            }
        } else {
            return null;
        }
    }

    // Two hex digits per byte.
    public static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int bt = bytes[i];
            // Java bytes are signed, so -1 becomes 255 here, which toHexString then renders as ff.
            if (bt < 0) {
                bt += 256;
            }
            // Values below 16 give a single hex digit, so the decoded constant is appended before
            // it; byte 10 gives the constant followed by a.
            if (bt < 16) {
                buffer.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            buffer.append(Integer.toHexString(bt));
        }
        return buffer.toString();
    }
}
