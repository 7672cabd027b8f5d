/*
 * Static helpers over one private preferences file (mode 0) that is reopened through the context
 * on every call, with no state cached in the class. They keep a counter, a timestamp, an enabled
 * flag, a committed long and a current/previous pair of label-plus-id entries, and also expose
 * generic getters and putters by caller-supplied key. Methods that use commit write to disk before
 * returning, while those that use apply update memory at once and write in the background.
 */
package app.recovery.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.codec.ByteStringDecoder;

public final class ActivityLauncher {

    /**
     * The file name and all keys are decoded once at class load, so every method addresses the
     * same file and key set.
     */
    private static final String PREFS_NAME =
            ByteStringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String KEY_COUNT = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String KEY_TIMESTAMP =
            ByteStringDecoder.decode(new byte[] {}, new byte[] {});

    private static final String KEY_ENTRY_ID =
            ByteStringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String KEY_ENTRY_LABEL =
            ByteStringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String KEY_ENTRY_ID_2 =
            ByteStringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String KEY_ENTRY_LABEL_2 =
            ByteStringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String KEY_ENABLED =
            ByteStringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String KEY_COMMITTED_LONG =
            ByteStringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * The result is the constant true; neither the context nor the flag written by putBoolean is
     * read.
     */
    public static boolean isEnabled(Context context) {
        return true;
    }

    /**
     * Lint's preference for apply is suppressed because commit is used on purpose, blocking until
     * the flag is written.
     */
    @SuppressLint("ApplySharedPref")
    public static void putBoolean(Context context, boolean value) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putBoolean(KEY_ENABLED, value).commit();
    }

    public static int getCount(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getInt(KEY_COUNT, 0);
    }

    /**
     * The new value is the read value plus one, so at Integer.MAX_VALUE it wraps to
     * Integer.MIN_VALUE.
     */
    public static void incrementCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        int count = prefs.getInt(KEY_COUNT, 0);
        prefs.edit().putInt(KEY_COUNT, count + 1).apply();
    }

    // Stores the new entry; when the id changes, the previous entry is kept as the second one.
    public static boolean rotateEntry(Context context, String label, int id) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // A null or empty stored label means no entry exists yet, so the new one is written
        // without filling the second slot, and the call returns true.
        String oldLabel = prefs.getString(KEY_ENTRY_LABEL, null);

        boolean changed;
        if (TextUtils.isEmpty(oldLabel)) {
            editor.putString(KEY_ENTRY_LABEL, label);
            editor.putInt(KEY_ENTRY_ID, id);
            changed = true;
        } else {
            int oldId = prefs.getInt(KEY_ENTRY_ID, -1);
            // Only the id decides a change, and a matching id leaves the stored label as it is.
            // With ("a", 3) stored, the call ("b", 3) returns false, while ("b", 5) stores ("b",
            // 5) and moves ("a", 3) to the second slot. The default of -1 applies only when a
            // label exists without an id.
            changed = id != oldId;
            if (changed) {
                editor.putString(KEY_ENTRY_LABEL, label);
                editor.putInt(KEY_ENTRY_ID, id);
                editor.putString(KEY_ENTRY_LABEL_2, oldLabel);
                editor.putInt(KEY_ENTRY_ID_2, oldId);
            }
        }

        // This also runs when nothing was put, which then writes no values.
        editor.apply();
        return changed;
    }

    public static long getTimestamp(Context context) {
        return getLong(context, KEY_TIMESTAMP, 0);
    }

    /**
     * The timestamp write is synchronous, so a later getTimestamp sees it, and reads return 0
     * until the first save.
     */
    @SuppressLint("ApplySharedPref")
    public static void saveLong(Context context, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putLong(KEY_TIMESTAMP, value);
        editor.commit();
    }

    /**
     * This writes a separate key from saveLong, so the timestamp is not affected.
     */
    public static void saveLongCommit(Context context, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putLong(KEY_COMMITTED_LONG, value);
        editor.commit();
    }

    /**
     * If the key holds another type, SharedPreferences throws ClassCastException instead of
     * returning the default.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, 0).getLong(key, defaultValue);
    }

    /**
     * This behaves the same as getString: null when the key is absent.
     */
    public static String getProperty(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, 0).getString(key, null);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, 0).getInt(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, 0).getString(key, null);
    }

    /**
     * These writes use apply, so a read that follows sees the value, but the disk write may still
     * be pending.
     */
    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putLong(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().putInt(key, value).apply();
    }

    /**
     * Only the single key decoded here is removed; all other keys stay.
     */
    public static void remove(Context context) {
        context.getSharedPreferences(PREFS_NAME, 0).edit()
                .remove(ByteStringDecoder.decode(new byte[] {}, new byte[] {})).apply();
    }
}
