package app.device.util;

import java.nio.charset.StandardCharsets;

/** Hidden-string decoder: gives back the bytes it is handed as a String, as they stand. */
public final class NibbleSwapper {
    public static String decode(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
    public static String swap(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
