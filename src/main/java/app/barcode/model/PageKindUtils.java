package app.barcode.model;

/**
 * The kinds of pages. The numbers on the wire are 0 to 3; the values are counted from 1, and 0 means the number is
 * not known.
 */
public final class PageKindUtils {
    private PageKindUtils() {
    }

    public static int forNumber(int number) {
        return number >= 0 && number < 4 ? number + 1 : 0;
    }
}
