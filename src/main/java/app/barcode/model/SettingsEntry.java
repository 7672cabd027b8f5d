package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

/**
 * One setting of a configuration: its key and value.
 */
public final class SettingsEntry extends Placeholder implements MessageInfoProvider {
    public static final SettingsEntry DEFAULT_INSTANCE = new SettingsEntry();
    public int bitField0;
    public String key = "";
    public String value = "";

    static {
        Placeholder.registerDefaultInstance(SettingsEntry.class, DEFAULT_INSTANCE);
    }

    public static SettingsEntry getDefaultInstance() {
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
                return new SettingsEntry();
            case 4:
                return new SettingsEntryBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
