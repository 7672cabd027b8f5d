package app.barcode.aidls.scanner;

/**
 * Default scan parameters.
 */
public final class ProtoDefaults extends Placeholder implements MessageInfoProvider {
    public static final ProtoDefaults DEFAULT_INSTANCE = new ProtoDefaults();
    public int bitField0;
    public int maxResults;
    public boolean tryHarder;

    static {
        Placeholder.registerDefaultInstance(ProtoDefaults.class, DEFAULT_INSTANCE);
    }

    public static ProtoDefaults getDefault() {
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
                return new ProtoDefaults();
            case 4:
                return new ScanMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
