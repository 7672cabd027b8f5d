package cn.jiguang.action3;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/** The core's store of texts and JSON objects by key, in the app's private preferences. */
public class PrefsStore {
    private static final String FILE = "cn.jiguang.prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** The JSON object stored under the key, or null when there is none or it is not JSON. */
    public static JSONObject getJson(Context context, String key) {
        String text = getString(context, key);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static void putJson(Context context, String key, JSONObject value) {
        putString(context, key, value == null ? null : value.toString());
    }

    public static JSONObject getJsonObject(Context context, String key) {
        return getJson(context, key);
    }

    public static void putJsonObject(Context context, String key, JSONObject value) {
        putJson(context, key, value);
    }
}
