package cn.jiguang.g;

import android.content.Context;

import cn.jiguang.prefs.PrefsHelper;

/** Reads and writes the {@link a} settings through {@link PrefsHelper}. */
public class b {

    public static <T> T a(Context context, a<T> item) {
        return PrefsHelper.get(context, item);
    }

    public static void a(Context context, a<?>[] items) {
        PrefsHelper.save(context, items);
    }

    // read straight from the store (no default when nothing is stored)
    public static <T> T b(Context context, a<T> item) {
        return PrefsHelper.load(context, item);
    }
}
