package app.barcode.aidls.scanner;

/**
 * A message with no fields.
 */
public final class EmptyMessages extends Placeholder implements MessageInfoProvider {
    public static final EmptyMessages DEFAULT_INSTANCE = new EmptyMessages();
    public int bitField0;


    static {
        Placeholder.registerDefaultInstance(EmptyMessages.class, DEFAULT_INSTANCE);
    }

    public static EmptyMessages instance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new EmptyMessages();
            case 4:
                return new EmptyBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
