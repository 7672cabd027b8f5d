package app.barcode.aidls.scanner;

/**
 * The counts a scan event logs.
 */
public final class EventPayloadHolder extends Placeholder implements MessageInfoProvider {
    public static final EventPayloadHolder DEFAULT_INSTANCE = new EventPayloadHolder();
    public int bitField0;
    public int detected;
    public int decoded;

    static {
        Placeholder.registerDefaultInstance(EventPayloadHolder.class, DEFAULT_INSTANCE);
    }

    public static EventPayloadHolder getDefaultInstance() {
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
                return new EventPayloadHolder();
            case 4:
                return new EventPayloadHolderBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
