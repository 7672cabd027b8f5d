package app.barcode.aidls.scanner;

/**
 * The width and height of the scanned image.
 */
public final class Dimensions extends Placeholder implements MessageInfoProvider {
    public static final Dimensions DEFAULT_INSTANCE = new Dimensions();
    public int bitField0;
    public int width;
    public int height;

    static {
        Placeholder.registerDefaultInstance(Dimensions.class, DEFAULT_INSTANCE);
    }

    public static Dimensions getDefaultInstance() {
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
                return new Dimensions();
            case 4:
                return new DimensionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
