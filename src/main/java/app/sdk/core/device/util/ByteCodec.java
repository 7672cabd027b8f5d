package app.sdk.core.device.util;

/** Big-endian conversions used when the device id bytes are laid out. */
public final class ByteCodec {
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
