/*
 * Options message bundling mode, source, formats, config, ranges, dimensions, scanner options, an
 * event payload, three ScanSettings slots, an enabled flag and FlagsMessage. The default instance
 * is built and registered with Placeholder at class load, and dynamicMethod serves instances,
 * builders and message info by one-based code.
 */
package app.barcode.aidls.scanner;

public final class ScanOptions extends Placeholder implements
        MessageInfoProvider {
    public static final ScanOptions DEFAULT_INSTANCE;

    static {
        ScanOptions defaultInstance = new ScanOptions();
        DEFAULT_INSTANCE = defaultInstance;
        Placeholder.registerDefaultInstance(ScanOptions.class, defaultInstance);
    }

    public int bitField0;
    public int mode;
    public Source source;
    public Formats formats;
    public ConfigOptions config;
    public Ranges ranges;
    public Dimensions dimensions;
    public ScannerOptionsMessage scannerOptions;
    public EventPayloadHolder payload;
    public ScanSettings primarySettings;
    public ScanSettings secondarySettings;
    public ScanSettings tertiarySettings;
    public boolean enabled;
    public FlagsMessage flags;
    /**
     * Starts at -1, which no computed size can equal; this class never writes it.
     */
    public int memoizedSize = -1;

    public static ScanOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object argument, Object extra) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The info array has 16 entries with ScanFields.FIELDS third; a new array and info
                // are built each time code 3 is requested.
                Object[] objects = {"", "", ScanFields.FIELDS, "", "", "", "", "", "", "", "", "", "", "", "", ""};
                return Placeholder.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new ScanOptions();
            case 4:
                return new ScanOptionsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
