package app.barcode.aidls.scanner;

/**
 * Where the scanned image came from and how it is rotated.
 */
public final class Source extends Placeholder implements MessageInfoProvider {
    public static final Source DEFAULT_INSTANCE = new Source();
    public int bitField0;
    public int kind;
    public int rotation;

    static {
        Placeholder.registerDefaultInstance(Source.class, DEFAULT_INSTANCE);
    }

    public static Source getDefaultInstance() {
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
                return new Source();
            case 4:
                return new SourceBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
