/*
 * Settings message with width, height and a result limit, registered with Placeholder when the
 * class loads. dynamicMethod dispatches operation codes the same way as the request message, but
 * its message info also carries a value checker.
 */
package app.barcode.aidls.scanner;

public final class ScanSettings extends Placeholder implements MessageInfoProvider {
    public static final ScanSettings DEFAULT_INSTANCE = new ScanSettings();
    public int bitField0;
    public int width;
    public int height;
    /**
     * Starts at 100 rather than zero, so a fresh instance and the default instance both report a
     * limit of 100.
     */
    public int maxResults = 100;

    static {
        Placeholder.registerDefaultInstance(ScanSettings.class, DEFAULT_INSTANCE);
    }

    public static ScanSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Dispatches on the requested operation code.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ScanSettings();
            }
            if (i2 == 4) {
                return new ProtoBuilder2(null);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        // ScanConstants.VALUE_CHECKER sits third among the five entries, so the positions of the
        // entries must stay as they are.
        Object[] objArr = {"", "", ScanConstants.VALUE_CHECKER, "", ""};
        return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
    }
}
