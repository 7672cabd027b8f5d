package app.auth.signin.common.common.internal;

import java.util.Arrays;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /**
     * Null-safe: two nulls are equal, and a single null is not.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
