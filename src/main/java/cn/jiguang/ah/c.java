package cn.jiguang.ah;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import cn.jiguang.action3.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The wake lists: the cached list of apps to wake (package and activity) as text, the wake
 * targets built from it for the apps installed, and the statistics of the wakes done, kept until
 * they are reported.
 */
public class c {
    static final String STATISTICS_KEY = "wake_statistics";
    static final String PACKAGE = "package";
    static final String ACTIVITY = "activity";

    public static String a(JSONArray appLogs) {
        return appLogs == null ? null : appLogs.toString();
    }

    /** The app list of the cached text; empty when there is none or it is not a JSON array. */
    public static JSONArray a(String appLogs) {
        if (!TextUtils.isEmpty(appLogs)) {
            try {
                return new JSONArray(appLogs);
            } catch (Throwable ignored) {
            }
        }
        return new JSONArray();
    }

    /** Wake targets for the listed apps that are installed; null when there is none. */
    public static List<cn.jiguang.af.c> a(Context context, JSONArray appLogs) {
        List<cn.jiguang.af.c> items = new ArrayList<>();
        for (int i = 0; appLogs != null && i < appLogs.length(); i++) {
            JSONObject entry = appLogs.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            String packageName = entry.optString(PACKAGE);
            ApplicationInfo appInfo;
            try {
                appInfo = context.getPackageManager().getApplicationInfo(packageName, 128);
            } catch (Throwable ex) {
                continue;
            }
            cn.jiguang.af.c item = new cn.jiguang.af.c();
            item.a = packageName;
            item.b = entry.optString(ACTIVITY);
            item.c = appInfo.targetSdkVersion;
            item.i = 1;
            item.g = 4;
            items.add(item);
        }
        return items.isEmpty() ? null : items;
    }

    /** The statistics of the wakes done since the last report; null when there is none. */
    public static synchronized JSONArray b(Context context) {
        String text = PrefsStore.getString(context, STATISTICS_KEY);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Drops the reported statistics. */
    public static synchronized void c(Context context) {
        PrefsStore.remove(context, STATISTICS_KEY);
    }

    /** Adds one wake to the statistics: the target, how it was started and whether it started. */
    static synchronized void a(Context context, cn.jiguang.af.c item, boolean started) {
        try {
            JSONArray statistics = b(context);
            if (statistics == null) {
                statistics = new JSONArray();
            }
            JSONObject record = new JSONObject();
            record.put(PACKAGE, item.a);
            record.put(ACTIVITY, item.b);
            record.put("type", item.g);
            record.put("result", started ? 1 : 0);
            record.put("time", System.currentTimeMillis());
            statistics.put(record);
            PrefsStore.putString(context, STATISTICS_KEY, statistics.toString());
        } catch (Throwable ignored) {
        }
    }
}
