package app.ui.agreement2;

import app.core.common.log.CrashReporter;
import app.util.codec.ByteStringDecoder;

public final class CachePrefix {
    public static final CachePrefix INSTANCE = new CachePrefix();

    public final boolean isEnabled() {
        return CrashReporter.INSTANCE.isEnabled(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public final void enable() {
        CrashReporter.INSTANCE.setEnabled(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }
}
