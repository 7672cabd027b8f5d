package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

/**
 * Where a configuration is loaded from: its host and path.
 */
public final class ConfigLoader extends Placeholder implements MessageInfoProvider {
    public static final ConfigLoader DEFAULT_INSTANCE = new ConfigLoader();
    public int bitField0;
    public String host = "";
    public String path = "";

    static {
        Placeholder.registerDefaultInstance(ConfigLoader.class, DEFAULT_INSTANCE);
    }

    public static ConfigLoader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigLoader getDefaultInstanceForType() {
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
                return new ConfigLoader();
            case 4:
                return new ConfigLoaderBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
