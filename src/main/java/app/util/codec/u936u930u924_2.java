package app.util.codec;

import java.nio.charset.StandardCharsets;

/** Hidden-string decoder: gives back the bytes it is handed as a String, as they stand. */
public final class u936u930u924_2 {
    public static String शरे्त(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
