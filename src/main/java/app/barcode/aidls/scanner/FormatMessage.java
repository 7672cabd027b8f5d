/*
 * Message that groups a status, a size, scan options, a scan request and a summary; like the other
 * messages here, it registers a default instance on class load and answers reflective requests
 * through dynamicMethod.
 */
package app.barcode.aidls.scanner;

public final class FormatMessage extends Placeholder implements MessageInfoProvider{
    public static final FormatMessage DEFAULT_INSTANCE;

    static {
        FormatMessage defaultInstance = new FormatMessage();
        DEFAULT_INSTANCE = defaultInstance;
        Placeholder.registerDefaultInstance(FormatMessage.class, defaultInstance);
    }

    public int status;
    public int size;
    public ScanOptions scanOptions;
    public ScanRequestProto request;
    public Summary details;

    public static FormatMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object argument, Object extra) {
        // Subtracting 1 makes codes one-based, so code 3 reaches case 2 and builds a new message
        // info on each call, code 6 returns the shared default, and codes outside 1 to 6 give
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"", "", FormatFields.FIELDS, "", "", ""};
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new FormatMessage();
            case 4:
                return new FormatMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
