/*
 * Message with a count and two strings that default to empty. One shared default instance is
 * created and registered with Placeholder when the class loads. dynamicMethod answers numbered
 * requests with that default, a new instance, a builder or message info.
 */
package app.barcode.aidls.scanner;

public final class LiteMessage extends Placeholder implements MessageInfoProvider {
    public static final LiteMessage DEFAULT_INSTANCE;
    public int count;
    public String name = "";
    public String label = "";

    public static LiteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        LiteMessage liteMessage = new LiteMessage();
        DEFAULT_INSTANCE = liteMessage;
        Placeholder.registerDefaultInstance(LiteMessage.class, liteMessage);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The minus one maps request 1 to case 0, which returns byte 1; request 2 matches no case
        // and returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new LiteMessage();
            case 4:
                return new LiteBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
