package cn.jiguang.cache2;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The records of the SDK's loaded modules by type: each a row of strings (field 4 is the module's
 * version). Modules register their row when they load.
 */
public class BundleCache {
    public static final int FIELD_VERSION = 4;
    public static final Map<Integer, String[]> records = new ConcurrentHashMap<Integer, String[]>();

    public static void put(int type, String... fields) {
        if (fields != null) {
            records.put(type, fields);
        }
    }

    public static String getStringByType(int type, int field) {
        String[] row = records.get(type);
        return row != null && field >= 0 && field < row.length ? row[field] : null;
    }

    /** The loaded version of a module type, -1 when none is loaded. */
    public static int getCacheVersion(Context context, int type) {
        String version = getStringByType(type, FIELD_VERSION);
        if (TextUtils.isEmpty(version)) {
            return -1;
        }
        try {
            return Integer.parseInt(version.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
