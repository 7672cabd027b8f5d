package app.device.util;

import app.util.codec.ByteStringDecoder;

import java.io.File;

public class HashUtils {

    public static String emptyString() {
        return new String(new byte[]{});
    }


    public static String hashFile(File file) {

        byte[] digest = DigestUtil.digest(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), file);
        if (digest == null)
            return null;

        return HexUtils.toHex(digest);
    }


    public static String hashString(String data) {
        if (data == null)
            return null;

        byte[] digest = DigestUtil.digest(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), data.getBytes());
        return HexUtils.toHex(digest);
    }


    public static String hashBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return null;

        byte[] digest = DigestUtil.digest(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bytes);
        return HexUtils.toHex(digest);
    }
}
