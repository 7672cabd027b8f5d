package app.device.util;

import okio.ByteString;

public class HexUtils {

    public static String toHex(byte[] bytes) {
        if (bytes != null)
            return ByteString.of(bytes).hex();
        else
            return null;
    }
}
