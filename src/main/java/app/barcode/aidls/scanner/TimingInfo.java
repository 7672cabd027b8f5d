/*
 * Message with a bit field, three long timing values and a text label; its default instance is
 * registered at class load and dynamicMethod answers one-based codes.
 */
package app.barcode.aidls.scanner;

public final class TimingInfo extends Placeholder implements
        MessageInfoProvider {
    public static final TimingInfo DEFAULT_INSTANCE;

    static {
        TimingInfo defaultInstance = new TimingInfo();
        DEFAULT_INSTANCE = defaultInstance;
        Placeholder.registerDefaultInstance(TimingInfo.class, defaultInstance);
    }

    public int bitField0;
    public long startNanos;
    public long endNanos;
    public long durationNanos;
    /**
     * Label starts as an empty string, so a new instance does not hold null here.
     */
    public String label = "";

    public static TimingInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object argument, Object extra) {
        // Code 4 reaches case 3 and returns a new TimingInfo; code 5 returns a TimingInfoBuilder.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"", "", "", "", ""};
                return Placeholder.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new TimingInfo();
            case 4:
                return new TimingInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }


}
