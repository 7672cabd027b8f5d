/*
 * Keeps one process-wide SharedPreferences file and offers static reads, writes and appends on
 * fixed keys inside it. init must run first. Until prefs is set, every reader returns its default
 * and every writer does nothing, except clearPrefs, which calls init itself. The first context
 * passed to init fixes the file for the rest of the process. Lists are stored as one string joined
 * by a separator and split back into arrays on read.
 */
package cn.jiguang.verifysdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.codec.ByteStringDecoder;

public class PrefsCache {
    public static SharedPreferences prefs;

    public static long getLong(long defaultValue) {
        if (prefs == null) return defaultValue;
        return prefs.getLong(ByteStringDecoder.decode(new byte[0], new byte[0]), defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        if (prefs == null) return defaultValue;
        return prefs.getString(key, defaultValue);
    }

    public static void clearAll() {
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        // On commit, SharedPreferences applies clear() before the puts, whatever the call order.
        // This edit therefore removes every other key but leaves these two present with empty
        // values.
        editor.putString(ByteStringDecoder.decode(new byte[0], new byte[0]), "");
        editor.putString(ByteStringDecoder.decode(new byte[0], new byte[0]), "");
        editor.clear();
        // apply updates the in-memory values at once and writes to disk in the background, so
        // later reads see the change even before it is saved.
        editor.apply();
    }

    public static void init(Context context) {
        // Only the first call opens the file; later calls, even with another context, keep the
        // existing instance.
        if (prefs == null) {
            prefs = context.getSharedPreferences(ByteStringDecoder.decode(new byte[0], new byte[0]), Context.MODE_PRIVATE);
        }
    }

    public static void saveWithTimestamp(String value) {
        if (prefs == null) return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ByteStringDecoder.decode(new byte[0], new byte[0]), value);
        // Value and time go into one edit so they are saved together; the time is wall-clock
        // milliseconds.
        editor.putLong(ByteStringDecoder.decode(new byte[0], new byte[0]), System.currentTimeMillis());
        editor.apply();
    }

    public static String[] readArray(String[] defaults) {
        if (prefs == null) return defaults;
        String value = prefs.getString(ByteStringDecoder.decode(new byte[0], new byte[0]), null);
        if (value == null) return defaults;
        // split treats the separator as a regular expression and drops trailing empty strings. A
        // value made only of separators therefore yields no parts, and the defaults are returned
        // instead.
        String[] parts = value.split(ByteStringDecoder.decode(new byte[0], new byte[0]));
        return parts.length > 0 ? parts : defaults;
    }

    public static String getStringOrDefault(String defaultValue) {
        if (prefs == null) return defaultValue;
        return prefs.getString(ByteStringDecoder.decode(new byte[0], new byte[0]), defaultValue);
    }

    public static void clearPrefs(Context context) {
        init(context);
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    /**
     * Same lookup and split as readArray, returning the array from split or the caller's defaults
     * unchanged.
     */
    public static String[] readArrayCopy(String[] defaults) {
        if (prefs == null) return defaults;
        String value = prefs.getString(ByteStringDecoder.decode(new byte[0], new byte[0]), null);
        if (value == null) return defaults;
        String[] parts = value.split(ByteStringDecoder.decode(new byte[0], new byte[0]));
        return parts.length > 0 ? parts : defaults;
    }

    public static void appendItem(String item) {
        if (prefs == null) return;
        // Reads, concatenates and writes back. With nothing stored, the existing value is empty,
        // so the first stored value begins with the separator: empty plus separator plus item.
        String existing = getString(ByteStringDecoder.decode(new byte[0], new byte[0]), "");
        String updated = existing + ByteStringDecoder.decode(new byte[0], new byte[0]) + item;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ByteStringDecoder.decode(new byte[0], new byte[0]), updated);
        editor.apply();
    }

    /**
     * Repeats appendItem's read, concatenate and write steps, so the same leading-separator rule
     * holds for its key.
     */
    public static void appendEntry(String item) {
        if (prefs == null) return;
        String existing = getString(ByteStringDecoder.decode(new byte[0], new byte[0]), "");
        String updated = existing + ByteStringDecoder.decode(new byte[0], new byte[0]) + item;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ByteStringDecoder.decode(new byte[0], new byte[0]), updated);
        editor.apply();
    }
}
