/*
 * Compresses and decompresses whole byte arrays in memory using the GZIP format. Each method
 * streams its input through a 4096-byte buffer and returns the collected output, so decompress
 * undoes compress.
 */
package app.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    public static byte[] compress(byte[] content) throws IOException {
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gos = null;
        byte[] byteCode;
        try {
            bais = new ByteArrayInputStream(content);
            baos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(baos);
            byte[] buff = new byte[4096];
            int c;
            while ((c = bais.read(buff)) != -1)
                gos.write(buff, 0, c);
            gos.flush();
            // finish writes the remaining deflated data and the GZIP trailer into baos; reading
            // baos before this would give a truncated stream.
            gos.finish();
            byteCode = baos.toByteArray();
            return byteCode;
        } finally {
            // Close failures are swallowed so they never replace the returned result or an
            // exception thrown in the try block.
            if (bais != null) try {
                bais.close();
            } catch (Exception ex) {
                // empty
            }
            if (baos != null) try {
                baos.close();
            } catch (Exception ex) {
                // empty
            }
            if (gos != null) try {
                gos.close();
            } catch (Exception ex) {
                // empty
            }
        }
    }

    public static byte[] decompress(byte[] content) throws IOException {
        ByteArrayInputStream bais = null;
        GZIPInputStream gzip = null;
        ByteArrayOutputStream baos = null;
        try {
            bais = new ByteArrayInputStream(content);
            // The constructor reads the GZIP header at once, so empty or non-GZIP input throws an
            // IOException here, and it reaches the caller.
            gzip = new GZIPInputStream(bais);
            byte[] buff = new byte[4096];
            baos = new ByteArrayOutputStream();
            int c;
            // Reads until end of stream, so a 10,000-byte payload takes at least three reads
            // (4096, 4096, 1808).
            while ((c = gzip.read(buff, 0, buff.length)) != -1)
                baos.write(buff, 0, c);
            baos.flush();
            byte[] byteCode = baos.toByteArray();
            return byteCode;
        } finally {
            if (baos != null) try {
                baos.close();
            } catch (Exception ex) {
                // empty
            }
            if (gzip != null) try {
                gzip.close();
            } catch (Exception ex) {
                // empty
            }
            if (bais != null) try {
                bais.close();
            } catch (Exception ex) {
                // empty
            }
        }
    }
}
