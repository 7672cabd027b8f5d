package app.util.collection;

import java.util.ArrayList;
import java.util.Arrays;

public final class CollectionUtils {
    /** A new, growable list holding the array's elements in order. */
    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
