package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

/**
 * A crash report: the exception kind and where it happened.
 */
public final class CrashReporter extends Placeholder implements MessageInfoProvider {
    public static final CrashReporter DEFAULT_INSTANCE = new CrashReporter();
    public int bitField0;
    public String exception = "";
    public String location = "";

    static {
        Placeholder.registerDefaultInstance(CrashReporter.class, DEFAULT_INSTANCE);
    }

    public static CrashReporter getDefaultInstance() {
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
                return new CrashReporter();
            case 4:
                return new BuilderArg(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
