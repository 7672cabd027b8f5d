/*
 * Holds a static byte array that is set once when the class loads and returned by getKey;
 * SdkManager decodes it with NibbleSwapper into a preference key.
 */
package app.ads.mediation.reward;

import app.util.codec.ByteStringDecoder;

public final class AppConfig {
    public static final byte[] key;

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        key = new byte[]{};
    }

    public static final byte[] getKey() {
        return key;
    }
}
