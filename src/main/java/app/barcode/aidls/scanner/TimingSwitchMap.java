/*
 * Static table of seven ints filled at class load with the same values as SwitchMap.
 */
package app.barcode.aidls.scanner;

/**
 * Maps method ordinals to switch case numbers.
 */
public final class TimingSwitchMap {
    public static final int[] MAPPING;

    static {
        // values() forces MessageMethod to initialise before the table is written.
        MessageMethod.values();
        // Each index 0 to 6 gets a distinct value 1 to 7, e.g. index 2 holds 3 and index 1 holds
        // 7.
        MAPPING = new int[7];
        try {
            MAPPING[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            MAPPING[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
