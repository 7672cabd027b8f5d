package app.core.info.init;

import android.os.Bundle;

import analytics.bundle.BundleValueHandler;
import app.util.codec.ByteStringDecoder;

public class BundleUtils {

    // results are not used
    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // =============================================================================================
    // Traversal
    // =============================================================================================

    /**
     * Passes each key and value of Bundle `source` to BundleValueHandler together with
     * Bundle `target`.
     *
     * @param target the Bundle handed to the handler as destination
     * @param source the Bundle whose values are traversed
     */
    public static void forEachValue(Bundle target, Bundle source) {
        for (String key : source.keySet()) {
            BundleValueHandler.handle(key, source.get(key), target, source);
        }
    }

    // =============================================================================================
    // App logging
    // =============================================================================================

    public static void log(int level, String message) {
    }

    /** Keeps the result of the last upload to the given address (0 = sent). */
    public static void markSent(int status, String url) {
        Prefs.putInt("upload_status_" + url, status);
    }

    // =============================================================================================
    // Type predicates
    // =============================================================================================

    public static boolean isBoolean(Object v) {
        return v instanceof Boolean;
    }

    public static boolean isDecimal(Object v) {
        return v instanceof Double || v instanceof Float;
    }

    public static boolean isIntegral(Object v) {
        return v instanceof Integer || v instanceof Long;
    }

    public static boolean isString(Object v) {
        return v instanceof String;
    }

    public static boolean isArrayList(Object v) {
        return v instanceof java.util.ArrayList;
    }

    public static boolean isStringList(Object v) {
        if (!(v instanceof java.util.ArrayList)) {
            return false;
        }
        for (Object item : (java.util.ArrayList<?>) v) {
            if (!(item instanceof String)) {
                return false;
            }
        }
        return true;
    }

}
