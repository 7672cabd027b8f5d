/*
 * Passes strings straight to Codec. Byte arrays are first turned into Base64 text with flag 2,
 * Android's NO_WRAP, so the text has no line breaks.
 */
package app.deviceid;

import app.security.cipher.Codec;
import android.util.Base64;

public class EncodingFacade {

    public String encode(String key) {
        return Codec.encode(key);
    }

    public String encode(byte[] key) {
        return Codec.encode(Base64.encodeToString(key, 2));
    }

    public String decode(String key) {
        return Codec.decode(key);
    }
}
