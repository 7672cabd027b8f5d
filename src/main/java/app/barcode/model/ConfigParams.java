/*
 * Message with a flag, two strings and an enum-coded capacity, and a default instance registered
 * at class load. dynamicMethod answers the base class by code, and its schema entry passes
 * DialogParams.INSTANCE along with the field entries. getCapacity maps the raw stored int through
 * EnumUtils.forNumber and substitutes 1 when that lookup gives 0.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class ConfigParams extends Placeholder implements MessageInfoProvider {
    public static final ConfigParams DEFAULT_INSTANCE;
    public int bitField0;
    public boolean enabled;
    public String name = "";
    public String path = "";
    public int capacity;
    public byte memoizedIsInitialized = 2;

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Code 1 returns the cached byte, code 5 a new ConfigWrapper and code 6 the default
        // instance. Code 2 and unlisted codes write the initialization byte.
        switch (methodToInvoke - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", DialogParams.INSTANCE, "", ""});
            case 3:
                return new ConfigParams();
            case 4:
                return new ConfigWrapper(null);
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

    public final String getPath() {
        return this.path;
    }

    public final int getCapacity() {
        // Unknown values fall back to 1.
        int value = EnumUtils.forNumber(capacity);
        // For example, a value that forNumber maps to 0 comes back as 1, while one it maps to 3
        // comes back as 3. So this getter never returns 0.
        return value == 0 ? 1 : value;
    }

    public static ConfigParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigParams getInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ConfigParams defaultInstance = new ConfigParams();
        DEFAULT_INSTANCE = defaultInstance;
        Placeholder.registerDefaultInstance(ConfigParams.class, defaultInstance);
    }
}
