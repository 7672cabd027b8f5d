package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

/**
 * The cache limits: entries and bytes.
 */
public final class CacheLimits extends Placeholder implements MessageInfoProvider {
    public static final CacheLimits DEFAULT_INSTANCE = new CacheLimits();
    public int bitField0;
    public int maxEntries;
    public long maxBytes;

    static {
        Placeholder.registerDefaultInstance(CacheLimits.class, DEFAULT_INSTANCE);
    }

    public static CacheLimits getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CacheLimits getInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new CacheLimits();
            case 4:
                return new CacheLimitsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
