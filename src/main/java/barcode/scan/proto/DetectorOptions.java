package barcode.scan.proto;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

/**
 * Where a scan result came from: the detector's name and version.
 */
public final class DetectorOptions extends Placeholder
        implements MessageInfoProvider {
    public static final DetectorOptions DEFAULT_INSTANCE = new DetectorOptions();
    public int bitField;
    public String name = "";
    public long version;

    static {
        Placeholder.registerDefaultInstance(DetectorOptions.class, DEFAULT_INSTANCE);
    }

    public static DetectorOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return new DetectorOptions();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static final class Builder extends app.barcode.aidls.scanner.MessageBuilderBase
            implements MessageInfoProvider {
        Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
}
