package app.barcode.aidls.scanner;

/**
 * The barcode formats a scan looks for.
 */
public final class Formats extends Placeholder implements MessageInfoProvider {
    public static final Formats DEFAULT_INSTANCE = new Formats();
    public int bitField0;
    public int formats;

    static {
        Placeholder.registerDefaultInstance(Formats.class, DEFAULT_INSTANCE);
    }

    public static Formats getDefaultInstance() {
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
                return new Formats();
            case 4:
                return new FormatsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
