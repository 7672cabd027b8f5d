package base.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Values kept in a preferences file, a list of lines under one key, or a number under a key. */
public final class MultiLineSequence {
    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName.isEmpty() ? "multi_line" : fileName, Context.MODE_PRIVATE);
    }

    public static List<String> getValues(Context context, String fileName, String key) {
        String text = prefs(context, fileName).getString(key, null);
        if (text == null || text.isEmpty()) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(text.split("\n")));
    }

    public static void addValue(Context context, String fileName, String key, String value) {
        List<String> values = getValues(context, fileName, key);
        if (values == null) {
            values = new ArrayList<>();
        }
        if (!values.contains(value)) {
            values.add(value);
        }
        prefs(context, fileName).edit().putString(key, String.join("\n", values)).apply();
    }

    public static long getLong(Context context, String key, String fileName, long defaultValue) {
        return prefs(context, fileName).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, String fileName, long value) {
        prefs(context, fileName).edit().putLong(key, value).apply();
    }
}
