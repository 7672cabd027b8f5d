package app.common.security.text;

import java.nio.charset.StandardCharsets;

/**
 * Hidden-string decoder of the download statistics: gives back the bytes it is given, as they stand.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
