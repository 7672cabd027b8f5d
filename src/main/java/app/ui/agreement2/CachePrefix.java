/*
 * Reads and writes boolean flags through SpUtils, each keyed by a decoded string: isEnabled
 * returns false when the flag is unset, enable stores true and clear stores false.
 */
package app.ui.agreement2;

import core.lib.common.storage.SpUtils;
import app.util.codec.ByteStringDecoder;

public final class CachePrefix {
    public static final CachePrefix INSTANCE = new CachePrefix();

    public final boolean isEnabled() {
        return SpUtils.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public final void enable() {
        SpUtils.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public final void clear() {
        SpUtils.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }
}
