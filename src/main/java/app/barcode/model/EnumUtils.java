package app.barcode.model;

/**
 * The capacities of a configuration. The numbers on the wire are 0 to 2; the values are counted from 1, and 0 means the number is
 * not known.
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    public static int forNumber(int number) {
        return number >= 0 && number < 3 ? number + 1 : 0;
    }
}
