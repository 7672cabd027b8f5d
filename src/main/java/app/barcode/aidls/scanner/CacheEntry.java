package app.barcode.aidls.scanner;

/**
 * A cache record that extensions may add fields to.
 */
public final class CacheEntry extends ExtendableMessage implements MessageInfoProvider {
    public static final CacheEntry DEFAULT_INSTANCE = new CacheEntry();
    public int bitField0;
    public String key = "";
    public long timestamp;

    static {
        Placeholder.registerDefaultInstance(CacheEntry.class, DEFAULT_INSTANCE);
    }

    public static CacheEntry getDefaultInstance() {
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
                return new CacheEntry();
            case 4:
                return new CachePrefix(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
