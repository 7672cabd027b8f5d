package base.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Preference values kept as a sequence of lines under one key, and plain longs, by prefs file. */
public final class MultiLineSequence {
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static List<String> getValues(Context context, String name, String key) {
        String text = prefs(context, name).getString(key, null);
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(text.split("\n")));
    }

    public static synchronized void addValue(Context context, String name, String key, String value) {
        List<String> values = getValues(context, name, key);
        if (value == null || values.contains(value)) {
            return;
        }
        values.add(value);
        prefs(context, name).edit().putString(key, TextUtils.join("\n", values)).apply();
    }

    public static long getLong(Context context, String name, String key, long defaultValue) {
        return prefs(context, name).getLong(key, defaultValue);
    }
}
