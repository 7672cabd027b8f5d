package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

/**
 * The scan mode: which permission-free detection path is used.
 */
public final class PermissionChecker2 extends Placeholder implements MessageInfoProvider {
    public static final PermissionChecker2 DEFAULT_INSTANCE = new PermissionChecker2();
    public int bitField0;
    public int mode;
    public boolean fallback;

    static {
        Placeholder.registerDefaultInstance(PermissionChecker2.class, DEFAULT_INSTANCE);
    }

    public static PermissionChecker2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PermissionChecker2 getInstance() {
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
                return new PermissionChecker2();
            case 4:
                return new ConfigCreator(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
