/*
 * Reads an entire InputStream into a byte array, either as plain bytes, as gzip data or as raw
 * deflate text. Each method returns null on any exception instead of throwing, and closes the
 * streams it opened quietly in finally.
 */
package app.crypto.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import app.device.util.IoUtils;
import app.util.codec.ByteStringDecoder;

public class StreamUtils {
    public static byte[] readGzip(InputStream input) {
        GZIPInputStream gzip = null;
        ByteArrayOutputStream out = null;
        try {
            gzip = new GZIPInputStream(input);
            // available() only sizes the buffer at the start; the output grows as needed when more
            // data arrives.
            out = new ByteArrayOutputStream(gzip.available());
            byte[] buf = new byte[1024];
            while (true) {
                int len = gzip.read(buf, 0, 1024);
                // Reading stops only at end of stream (-1); a zero-length read just writes
                // nothing.
                if (len == -1) break;
                out.write(buf, 0, len);
            }
            out.flush();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(gzip);
            IoUtils.closeQuietly(out);
        }
    }

    public static byte[] readAll(InputStream input) {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream(input.available());
            byte[] buf = new byte[8000];
            while (true) {
                int len = input.read(buf);
                // Stops on any count of zero or less, so a stream that returns 0 ends the read
                // early.
                if (len <= 0) break;
                out.write(buf, 0, len);
            }
            out.flush();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly((Closeable) null);
            IoUtils.closeQuietly((Closeable) null);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Inflates raw deflate data and returns its text lines joined without line breaks.
     */
    public static byte[] readInflated(InputStream input) {
        BufferedReader reader = null;
        InflaterInputStream inflater = null;
        try {
            // Inflater(true) expects deflate data with no zlib header or checksum.
            inflater = new InflaterInputStream(input, new Inflater(true));
            reader = new BufferedReader(new InputStreamReader(inflater));
            StringBuilder sb = new StringBuilder();
            while (true) {
                // readLine strips line terminators, so inflated text "a\nb" comes back as the
                // bytes of "ab".
                String line = reader.readLine();
                if (line == null) break;
                sb.append(line);
            }
            // Encodes the joined text with the charset named by the decoded string; an unknown
            // name throws and leads to null.
            return sb.toString().getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly((Closeable) null);
            IoUtils.closeQuietly(inflater);
            IoUtils.closeQuietly(reader);
        }
    }

}
