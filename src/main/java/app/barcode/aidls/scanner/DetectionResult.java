package app.barcode.aidls.scanner;

/**
 * One detection: its value and confidence.
 */
public final class DetectionResult extends Placeholder implements MessageInfoProvider {
    public static final DetectionResult DEFAULT_INSTANCE = new DetectionResult();
    public int bitField0;
    public String value = "";
    public float confidence;

    static {
        Placeholder.registerDefaultInstance(DetectionResult.class, DEFAULT_INSTANCE);
    }

    public static DetectionResult getDefaultInstance() {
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
                return new DetectionResult();
            case 4:
                return new DetectionResultBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
