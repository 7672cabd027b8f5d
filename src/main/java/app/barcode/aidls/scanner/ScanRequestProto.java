/*
 * Message type whose shared default instance is registered with Placeholder once, when the class
 * loads. dynamicMethod maps an operation code to a result: the initialized flag, a new instance, a
 * builder, the default instance, or message info built around the default instance.
 */
package app.barcode.aidls.scanner;

public final class ScanRequestProto extends Placeholder implements MessageInfoProvider {
    public static final ScanRequestProto DEFAULT_INSTANCE = new ScanRequestProto();
    public int bitField0;
    public ByteStringHolder payload;
    public String value = "";

    static {
        Placeholder.registerDefaultInstance(ScanRequestProto.class, DEFAULT_INSTANCE);
    }

    public static ScanRequestProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Dispatches on the requested operation code.
        int i2 = i - 1;
        // Codes are shifted down by one first: code 1 returns 1, code 3 builds the message info,
        // and codes 4, 5 and 6 give a new instance, a builder and the default. Code 2 and any
        // other value fall through to null.
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ScanRequestProto();
            }
            if (i2 == 4) {
                return new ProtoBuilderHelper(null);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        Object[] objArr = {"", "", ""};
        return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
    }
}
