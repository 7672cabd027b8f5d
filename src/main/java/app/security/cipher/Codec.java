package app.security.cipher;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Text codec of the stored device id: Base64 (no wrap) of the UTF-8 bytes. */
public final class Codec {
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
