/*
 * Message type with a bit field and two boolean flags, created through the integer-coded
 * dynamicMethod. Its static block builds the default instance and registers it with Placeholder
 * when the class loads.
 */
package app.barcode.aidls.scanner;

public final class FlagsMessage extends Placeholder implements
        MessageInfoProvider {
    public static final FlagsMessage DEFAULT_INSTANCE;

    static {
        FlagsMessage defaultInstance = new FlagsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        Placeholder.registerDefaultInstance(FlagsMessage.class, defaultInstance);
    }

    public int bitField0;
    public boolean flagA;
    public boolean flagB;

    public static FlagsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object argument, Object extra) {
        // Codes are one-based: code 4 lands on case 3 and returns a new mutable message, as
        // MessageBuilderBase's constructor expects, and code 5 returns a builder, as its clone
        // expects; unknown codes give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"", "", ""};
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE,
                        "", objects);
            case 3:
                return new FlagsMessage();
            case 4:
                return new FlagsMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }


}
