package app.barcode.model;

/**
 * The orientations an image may have. The numbers on the wire are 0 to 3; the values are counted from 1, and 0 means the number is
 * not known.
 */
public final class ListSorter {
    private ListSorter() {
    }

    public static int forNumber(int number) {
        return number >= 0 && number < 4 ? number + 1 : 0;
    }
}
