package app.barcode.aidls.scanner;

/**
 * The size range of barcodes a scan accepts.
 */
public final class Ranges extends Placeholder implements MessageInfoProvider {
    public static final Ranges DEFAULT_INSTANCE = new Ranges();
    public int bitField0;
    public int minSize;
    public int maxSize;

    static {
        Placeholder.registerDefaultInstance(Ranges.class, DEFAULT_INSTANCE);
    }

    public static Ranges getDefaultInstance() {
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
                return new Ranges();
            case 4:
                return new RangesBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
