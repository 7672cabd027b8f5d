package app.barcode.aidls.scanner;

/**
 * Options that extensions attach to.
 */
public final class ProtoOptions extends Placeholder implements MessageInfoProvider {
    public static final ProtoOptions DEFAULT_INSTANCE = new ProtoOptions();
    public int bitField0;
    public String name = "";

    static {
        Placeholder.registerDefaultInstance(ProtoOptions.class, DEFAULT_INSTANCE);
    }

    public static ProtoOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ProtoOptions();
            case 4:
                return new ProtoOptionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
