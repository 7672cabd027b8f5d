/*
 * Holds one provider key name, set once in the static initializer, and reads the value stored
 * under it through ProviderAccess using the caller's Context.
 */
package app.net.util;

import android.content.Context;

import app.cache.store3.ProviderAccess;

import app.util.codec.ByteStringDecoder;

public class AppConfig {
    public static final String KEY;

    public static String getKey(Context context) {
        return ProviderAccess.getValue(context, KEY);
    }

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        KEY = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
