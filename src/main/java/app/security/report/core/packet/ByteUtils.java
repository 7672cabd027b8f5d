package app.security.report.core.packet;

import java.io.ByteArrayOutputStream;

/** Big-endian field encodings of the report packets. */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] toBytes(byte value) {
        return new byte[]{value};
    }

    /** Two ASCII characters, one byte each. */
    public static byte[] toBytes(char first, char second) {
        return new byte[]{(byte) first, (byte) second};
    }

    public static byte[] toBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] toBytes(long value) {
        byte[] out = new byte[8];
        for (int i = 7; i >= 0; i--) {
            out[i] = (byte) value;
            value >>= 8;
        }
        return out;
    }

    public static byte[] reservedShort() {
        return new byte[2];
    }

    public static byte[] reservedInt() {
        return new byte[4];
    }

    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
