/*
 * Null-safe equality: two nulls are equal, and null never equals a non-null value.
 */
package app.rpc.support;

public final class ObjectsUtil extends CommonBase {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
