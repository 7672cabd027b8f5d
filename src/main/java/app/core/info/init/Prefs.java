/*
 * Wraps Android SharedPreferences in static getters and setters over two files. One is PREF_FILE,
 * named from the process name plus a decoded suffix. The other is used by the "Default" methods,
 * and its name is decoded on every call. Both are opened through SdkFacade's context in mode 0
 * (private), so that context must exist before any call. Each single-value setter takes a fresh
 * editor and applies it asynchronously.
 */
package app.core.info.init;

import android.content.SharedPreferences;

import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

public class Prefs {

    /**
     * Computed once, when the class loads, so each process name yields its own preference file.
     */
    public static final String PREF_FILE = AppInfo.getProcessName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public static void putLong(String key, long val) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, val);
        editor.apply();
    }

    /**
     * Returns a new editor on each call, and nothing on it is saved until the caller applies or
     * commits it.
     */
    public static SharedPreferences.Editor getEditor() {
        return SdkFacade.getContext().getSharedPreferences(PREF_FILE, 0).edit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Only stages the value on the caller's editor and never applies it, so several writes can be
     * batched and then applied once by the caller.
     */
    public static void putInt(String key, int value, SharedPreferences.Editor editor) {
        editor.putInt(key, value);
    }

    /**
     * Returns defaultValue when the key is absent; Android throws ClassCastException if the key
     * holds another type.
     */
    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static SharedPreferences getPrefs() {
        return SdkFacade.getContext().getSharedPreferences(PREF_FILE, 0);
    }

    public static void putDefaultLong(String key, long val) {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putLong(key, val);
        editor.apply();
    }

    public static void putDefaultBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static long getDefaultLong(String key, long defaultValue) {
        return getDefaultPrefs().getLong(key, defaultValue);
    }

    public static SharedPreferences.Editor getDefaultEditor() {
        // Unlike PREF_FILE, the file name is decoded again on every call.
        return SdkFacade.getContext().getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0).edit();
    }

    public static boolean getDefaultBoolean(String key, boolean defaultValue) {
        return getDefaultPrefs().getBoolean(key, defaultValue);
    }

    public static SharedPreferences getDefaultPrefs() {
        return SdkFacade.getContext().getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

}
