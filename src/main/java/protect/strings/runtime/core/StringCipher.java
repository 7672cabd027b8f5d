package protect.strings.runtime.core;

import java.nio.charset.StandardCharsets;

/** Hidden-string decoder: gives back the bytes it is handed as a String, as they stand. */
public final class StringCipher {
    public static String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
