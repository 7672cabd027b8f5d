package app.barcode.aidls.scanner;

/**
 * Optional module parameters.
 */
public final class AgreementHelper extends Placeholder implements MessageInfoProvider {
    public static final AgreementHelper DEFAULT_INSTANCE = new AgreementHelper();
    public int bitField0;
    public String moduleId = "";
    public long version;

    static {
        Placeholder.registerDefaultInstance(AgreementHelper.class, DEFAULT_INSTANCE);
    }

    public static AgreementHelper getDefault() {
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
                return new AgreementHelper();
            case 4:
                return new ConfigWrapper(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
