package app.rpc.support;

public final class DialogParams {
    /**
     * An index may be 0..size inclusive (a cursor position); anything else throws.
     */
    public static int checkPositionIndex(int index, int size, String desc) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(desc + " (" + index + ") must be in 0.." + size);
        }
        return index;
    }
}
