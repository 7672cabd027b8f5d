package app.barcode.model;

/**
 * The levels a parameter may have. The numbers on the wire are 0 to 2; the values are counted from 1, and 0 means the number is
 * not known.
 */
public final class LevelTagsParcel {
    private LevelTagsParcel() {
    }

    public static int lookup(int number) {
        return number >= 0 && number < 3 ? number + 1 : 0;
    }
}
