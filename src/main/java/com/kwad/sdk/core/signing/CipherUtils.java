/*
 * Provides symmetric encryption and decryption through javax.crypto with a key built straight from
 * given bytes, plus gzip compression of byte arrays and streams. aesCrypt is the single cipher
 * path behind both encrypt and decrypt, and it returns an empty array on any failure instead of
 * throwing. The array-based gzip helpers wrap in-memory streams around the stream helpers, which
 * copy data in 1024-byte chunks.
 */
package com.kwad.sdk.core.signing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.crash.utils.IoUtils;

import app.util.codec.ByteStringDecoder;

public final class CipherUtils {
    public static final Charset UTF_8 = Charset.forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    public static byte[] decrypt(String password, byte[] decodeData) {
        // The string key is turned into bytes with UTF_8 before it reaches aesCrypt, so encrypt
        // callers must pass the same bytes to get a matching key.
        return aesCrypt(password.getBytes(UTF_8), decodeData, Cipher.DECRYPT_MODE);
    }

    /**
     * The key bytes go into SecretKeySpec unchanged, so their length must suit the algorithm the
     * cipher is created with. A bad key, mode or padding error is logged and yields an empty
     * array, so failure shows up as an empty result rather than an exception.
     */
    public static byte[] aesCrypt(byte[] password, byte[] data, int mode) {
        try {
            SecretKeySpec key = new SecretKeySpec(password, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Cipher cipher = Cipher.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            cipher.init(mode, key);

            return cipher.doFinal(data);
        } catch (Exception e) {
            KsLogger.printStackTrace(e);
        }
        return new byte[0];
    }

    public static byte[] encrypt(byte[] password, byte[] dataBytes) {
        return aesCrypt(password, dataBytes, Cipher.ENCRYPT_MODE);
    }

    /**
     * finish writes the remaining compressed data and the gzip trailer before the stream is
     * closed, so the output is a complete gzip file.
     */
    public static void gzipCompressStream(InputStream src, OutputStream target) throws IOException {
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(target);

            byte[] buffer = new byte[1024];
            while (true) {
                int len = src.read(buffer, 0, buffer.length);
                if (len == -1) {
                    break;
                }
                gos.write(buffer, 0, len);
            }
            gos.finish();
            gos.flush();
        } finally {
            IoUtils.closeQuietly(gos);
        }
    }

    public static void gzipDecompressStream(InputStream src, OutputStream target) throws IOException {
        GZIPInputStream gin = null;
        try {
            gin = new GZIPInputStream(src);

            byte[] buffer = new byte[1024];
            while (true) {
                // Reading stops at the end of the gzip data. A malformed header already makes the
                // GZIPInputStream constructor throw IOException to the caller.
                int len = gin.read(buffer, 0, buffer.length);
                if (len == -1) {
                    break;
                }
                target.write(buffer, 0, len);
            }
        } finally {
            IoUtils.closeQuietly(gin);
        }
    }

    public static byte[] gzipCompress(byte[] data) throws IOException {
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        try {
            bais = new ByteArrayInputStream(data);
            baos = new ByteArrayOutputStream();
            gzipCompressStream(bais, baos);

            // The bytes are taken only after gzipCompressStream has finished the gzip stream, so
            // the array holds the trailer as well.
            byte[] toByteArray = baos.toByteArray();
            baos.flush();
            return toByteArray;
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(bais);
        }
    }

    public static byte[] gzipDecompress(byte[] data) throws IOException {
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        try {
            bais = new ByteArrayInputStream(data);
            baos = new ByteArrayOutputStream();
            gzipDecompressStream(bais, baos);

            byte[] toByteArray = baos.toByteArray();
            baos.flush();
            return toByteArray;
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(bais);
        }
    }
}
