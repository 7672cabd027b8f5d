/*
 * Static helpers for collections, streams and bytes: a random reordering of a collection, quiet
 * closing, a check of a timestamp against a window on the elapsed-realtime clock, reading streams
 * to their end, GZIP compression and decompression, and conversion of two bytes to a short. The
 * methods share no state. gzipCompress and gzipDecompress close their streams through closeQuietly
 * in finally blocks, so failures during that cleanup are swallowed and cannot replace the result
 * or the original exception.
 */
package cn.jiguang.util2;

import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.util.codec.strings.StringDecoder;

public class CommonUtils {
    /**
     * A null or empty collection gives an empty list, and a single element is copied without
     * creating a SecureRandom.
     */
    public static <T> LinkedList<T> shuffleList(Collection<T> collection) {
        LinkedList<T> result = new LinkedList<>();
        int size = collection != null ? collection.size() : 0;
        if (size == 0) {
            return result;
        }
        if (size == 1) {
            result.addAll(collection);
            return result;
        }
        SecureRandom random = new SecureRandom();
        int count = 0;
        for (T object : collection) {
            count++;
            // The list holds count - 1 elements here, so nextInt(count) picks one of count
            // insertion points, from the front through the end; for example, the third element
            // lands at index 0, 1 or 2. Building the list this way yields a random permutation.
            result.add(random.nextInt(count), object);
        }
        return result;
    }

    /**
     * Catches Throwable, so even Errors thrown by close are discarded; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Returns false only when the elapsed-realtime clock is strictly after _time and no later than
     * _time + _length; a nonpositive _time, a clock at or before _time, or a clock past the window
     * all give true. With _time 1000 and _length 500, a clock of 1200 gives false and 1600 gives
     * true.
     */
    public static boolean isTimeInWindow(long _time, long _length) {
        boolean result = true;
        // A nonpositive length throws AssertionError before the clock is read.
        if (_length <= 0) {
            throw new AssertionError();
        }
        long current = SystemClock.elapsedRealtime();
        if (_time <= 0) {
            return true;
        }
        if (current <= _time) {
            return true;
        }
        if (current <= _time + _length) {
            result = false;
        }
        return result;
    }

    //读取流中的全部字节，直到流结束
    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        // Reads in 4096-byte chunks until read returns -1; the caller keeps ownership of the
        // stream, which is not closed here.
        if (inputStream == null)
            throw new IOException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    //GZIP 压缩
    public static byte[] gzipCompress(byte[] input) throws IOException {
        // Null or empty input is returned unchanged rather than wrapped in an empty GZIP
        // container.
        if (input == null || input.length == 0) {
            return input;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzipStream = null;
        try {
            gzipStream = new GZIPOutputStream(baos);
            gzipStream.write(input);
            // Closing the GZIP stream before toByteArray flushes the remaining deflated data and
            // the trailer into baos; without it the output would be truncated.
            gzipStream.close();
            return baos.toByteArray();
        } finally {
            closeQuietly(baos);
            closeQuietly(gzipStream);
        }
    }

    /**
     * Gives the same result as readStreamBytes, using a 1024-byte buffer; only the output buffer
     * is closed, and the input stream stays open.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        if (inputStream == null) throw new IOException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            for (int count = 0; (count = inputStream.read(buff)) != -1; ) {
                baos.write(buff, 0, count);
            }
            return baos.toByteArray();
        } finally {
            closeQuietly(baos);
        }
    }

    //GZIP 解压缩
    public static byte[] gzipDecompress(byte[] input) throws IOException {
        // Null or empty input is returned as is; malformed GZIP data makes the constructor or read
        // throw an IOException, which propagates after cleanup.
        if (input == null || input.length == 0) {
            return input;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(input);
        GZIPInputStream gzipInputStream = null;
        try {
            gzipInputStream = new GZIPInputStream(bais);
            byte[] buff = new byte[256];
            int count = 0;
            // read returns -1 at the end of the data, and a 0 result keeps the loop going.
            while ((count = gzipInputStream.read(buff)) >= 0) {
                baos.write(buff, 0, count);
            }
            return baos.toByteArray();
        } finally {
            closeQuietly(baos);
            closeQuietly(bais);
            closeQuietly(gzipInputStream);
        }
    }


    /**
     * Only the first two bytes are used, big-endian: {0x01, 0x02} gives 258 and {0xFF, 0x00} gives
     * -256. A single byte is sign-extended, so {0xFF} gives -1, and null or empty input throws.
     */
    public static short bytesToShort(byte[] b) throws Exception {
        if (b == null || b.length == 0) {
            throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (b.length == 1) {
            return b[0];
        } else {
            return (short) ((0xff & b[1]) | ((short) ((b[0] & 0xff) << 8)));
        }
    }
}
