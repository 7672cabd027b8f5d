package app.barcode.aidls.scanner;

/**
 * The scanner options as logged.
 */
public final class ScannerOptionsMessage extends Placeholder implements MessageInfoProvider {
    public static final ScannerOptionsMessage DEFAULT_INSTANCE = new ScannerOptionsMessage();
    public int bitField0;
    public int formats;
    public boolean allPotentialBarcodes;

    static {
        Placeholder.registerDefaultInstance(ScannerOptionsMessage.class, DEFAULT_INSTANCE);
    }

    public static ScannerOptionsMessage getDefaultInstance() {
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
                return new ScannerOptionsMessage();
            case 4:
                return new ScannerOptionsMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
