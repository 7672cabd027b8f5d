/*
 * Computes the CRC32 of a byte array as an unsigned 32-bit value in a long, or -1 if the
 * computation throws.
 */
package app.net.util;

import java.util.zip.CRC32;

public class ChecksumUtil {
    public static long checksum(byte[] data) {
        try {
            CRC32 crc32 = new CRC32();
            crc32.update(data);
            return crc32.getValue();
        } catch (Exception e) {
            return -1L;
        }
    }
}
