/*
 * Message with two string fields, name and directory, and one shared default instance that is
 * registered with Placeholder when the class loads. dynamicMethod answers numbered requests from
 * the base class with the cached initialization byte, schema info, a new instance, a new
 * OptionsBuilder or the default instance.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class CacheConfig extends Placeholder implements MessageInfoProvider {
    public static final CacheConfig DEFAULT_INSTANCE;
    public int bitField0;
    public String name = "";
    public String directory = "";
    /**
     * Starts at 2, which differs from both values dynamicMethod can store.
     */
    public byte memoizedIsInitialized = 2;

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Codes are shifted down by one, so code 1 reads the cached byte and code 6 returns
        // DEFAULT_INSTANCE. Code 2 has no case and lands in default.
        switch (methodToInvoke - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new CacheConfig();
            case 4:
                return new OptionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Every other method code records the initialization state.
                this.memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final String getDirectory() {
        return this.directory;
    }

    public static CacheConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CacheConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The same object is stored in DEFAULT_INSTANCE and then registered.
        CacheConfig defaultInstance = new CacheConfig();
        DEFAULT_INSTANCE = defaultInstance;
        Placeholder.registerDefaultInstance(CacheConfig.class, defaultInstance);
    }
}
