package app.barcode.aidls.scanner;

/**
 * The kinds of a setting. Numbers on the wire are 0 to 3; the kinds are counted from 1, and 0
 * means the number is not known.
 */
public final class SettingsType {
    public static final int UNKNOWN = 1;
    public static final int BOOLEAN = 2;
    public static final int NUMBER = 3;
    public static final int TEXT = 4;

    private SettingsType() {
    }

    public static int fromNumber(int number) {
        switch (number) {
            case 0:
                return UNKNOWN;
            case 1:
                return BOOLEAN;
            case 2:
                return NUMBER;
            case 3:
                return TEXT;
            default:
                return 0;
        }
    }
}
