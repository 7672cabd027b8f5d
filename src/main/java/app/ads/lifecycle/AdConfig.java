/*
 * Keeps one shared instance whose only method returns a string built by ByteStringDecoder.
 */
package app.ads.lifecycle;

import app.util.codec.ByteStringDecoder;

public final class AdConfig {
    public static final AdConfig instance = new AdConfig();

    public final String decOutput() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
