/*
 * Holds a key, an enabled flag, a handle and a mode, plus a bit field. One default instance is
 * created and registered with Placeholder when the class loads. dynamicMethod answers generic
 * operations by number.
 */
package app.barcode.aidls.scanner;

public final class ConfigOptions extends Placeholder implements MessageInfoProvider {

    public String key_ = "";
    public int bitField;

    public boolean enabled_;
    public int handle_;
    /**
     * mode_ starts at 1 rather than 0, so both fresh instances and the default instance report
     * mode 1.
     */
    public int mode_ = 1;

    public static final ConfigOptions DEFAULT_INSTANCE;

    static {
        ConfigOptions configOptions = new ConfigOptions();
        DEFAULT_INSTANCE = configOptions;
        Placeholder.registerDefaultInstance(ConfigOptions.class, configOptions);
    }

    public static ConfigOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the requested operation; unknown operations yield null.
    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Operations are numbered from 1, so i - 1 maps operation 1 to case 0. Case 0 returns 1 as
        // a byte, case 3 a new empty instance, case 4 a builder and case 5 the shared default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objArr = {"", "", "", ConfigParser.PARSER, "", ""};
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 3:
                return new ConfigOptions();
            case 4:
                return new ConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return null;
            default:
                return null;
        }
    }
}
