/*
 * Computes two tokens once, at class load, and builds a per-package token from the app's package
 * name, a decoded separator and tokenA. The two decode calls at the top of the static block
 * discard their results.
 */
package app.device.util;

import android.content.Context;

import app.util.codec.ByteStringDecoder;

public class PackageTokens {
    public static final String tokenA;
    public static final String tokenB;

    static {
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        tokenA = NibbleSwapper.swap(new byte[] {});
        tokenB = NibbleSwapper.swap(new byte[] {});
    }

    public static String buildToken(Context context) {
        return context.getPackageName() + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + tokenA;
    }
}
