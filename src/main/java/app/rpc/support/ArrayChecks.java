/*
 * Null check over the leading elements of an array.
 */
package app.rpc.support;

public final class ArrayChecks {
    /**
     * Checks indices 0 to count-1 and returns the same array. With count 0 nothing is checked, and
     * a count above the length throws ArrayIndexOutOfBoundsException.
     */
    public static Object[] checkElementsNotNull(Object[] array, int count) {
        for (int index = 0; index < count; index++) {
            checkElementNotNull(array[index], index);
        }
        return array;
    }

    /**
     * The message names the failing index, e.g. "at index 2".
     */
    private static void checkElementNotNull(Object obj, int index) {
        if (obj == null) {
            throw new NullPointerException("at index " + index);
        }
    }
}
