/*
 * Defines a message type with a bit field, two long fields and a ProtoOptions field. It is backed
 * by one shared default instance that is registered with Placeholder when the class loads.
 * dynamicMethod dispatches on an operation code to return or create the pieces Placeholder asks
 * for. The static block also builds the extension from the ProtoOptions default instance and this
 * class's default instance.
 */
package app.barcode.aidls.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhf;

public final class ProtoMessage extends Placeholder implements MessageInfoProvider {
    public static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    public static final ProtoParser extension;
    public int bitField0;
    public long longField1;
    public long longField2;
    public ProtoOptions options;
    /**
     * Starts at 2, which is neither 0 nor 1, until the default branch of dynamicMethod stores 0 or
     * 1.
     */
    public byte memoizedIsInitialized = 2;

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object value, Object extra) {
        int i2;
        // The switch is on i - 1. So i = 1 returns the cached byte, i = 3 the message info, i = 4
        // a new message, i = 5 a builder and i = 6 the default instance. i = 2 and any other value
        // fall to default.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                Object[] objects = {"", "", "", ""};
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // A null value stores 0 and a non-null value stores 1, and the call returns null.
                if (value == null) {
                    i2 = 0;
                } else {
                    i2 = 1;
                }
                this.memoizedIsInitialized = (byte) i2;
                return null;
        }
    }

    static {
        // DEFAULT_INSTANCE is declared above this block, so it already exists when it is
        // registered and passed to the extension.
        Placeholder.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
        extension = Placeholder.newSingularGeneratedExtension(ProtoOptions.getDefaultInstance(), DEFAULT_INSTANCE, DEFAULT_INSTANCE, null, 13258261, zzhf.MESSAGE, ProtoMessage.class);
    }
}
