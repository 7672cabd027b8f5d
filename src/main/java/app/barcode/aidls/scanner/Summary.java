package app.barcode.aidls.scanner;

/**
 * How long a scan took, in total and per stage.
 */
public final class Summary extends Placeholder implements MessageInfoProvider {
    public static final Summary DEFAULT_INSTANCE = new Summary();
    public int bitField0;
    public long totalMs;
    public long detectMs;
    public long decodeMs;

    static {
        Placeholder.registerDefaultInstance(Summary.class, DEFAULT_INSTANCE);
    }

    public static Summary getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new Summary();
            case 4:
                return new TimingBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
