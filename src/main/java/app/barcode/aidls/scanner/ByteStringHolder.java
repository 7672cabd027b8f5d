package app.barcode.aidls.scanner;

/**
 * The parameters of the lite barcode scanner.
 */
public final class ByteStringHolder extends Placeholder implements MessageInfoProvider {
    public static final ByteStringHolder DEFAULT_INSTANCE = new ByteStringHolder();
    public int bitField0;
    public String modelPath = "";
    public boolean enabled;

    static {
        Placeholder.registerDefaultInstance(ByteStringHolder.class, DEFAULT_INSTANCE);
    }

    public static ByteStringHolder getDefault() {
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
                return new ByteStringHolder();
            case 4:
                return new LiteWrapper(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
