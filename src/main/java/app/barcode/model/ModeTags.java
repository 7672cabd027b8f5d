package app.barcode.model;

/**
 * The modes a scan may run in. The numbers on the wire are 0 to 2; the values are counted from 1, and 0 means the number is
 * not known.
 */
public final class ModeTags {
    private ModeTags() {
    }

    public static int lookup(int number) {
        return number >= 0 && number < 3 ? number + 1 : 0;
    }
}
