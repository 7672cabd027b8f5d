package app.activity.util.codec;

import java.nio.charset.StandardCharsets;

/** Hidden-string decoder: gives back the bytes it is handed as a String, as they stand. */
public final class StringDecoder {
    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
