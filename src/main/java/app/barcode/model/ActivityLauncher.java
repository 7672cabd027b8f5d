package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

/**
 * A history record: the screen that scanned and when.
 */
public final class ActivityLauncher extends Placeholder implements MessageInfoProvider {
    public static final ActivityLauncher DEFAULT_INSTANCE = new ActivityLauncher();
    public int bitField0;
    public String screen = "";
    public long timestamp;

    static {
        Placeholder.registerDefaultInstance(ActivityLauncher.class, DEFAULT_INSTANCE);
    }

    public static ActivityLauncher getDefaultInstance() {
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
                return new ActivityLauncher();
            case 4:
                return new HistoryBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
