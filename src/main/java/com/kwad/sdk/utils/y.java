package com.kwad.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ApiVersionService;

/** The SDK's saved counters and times (the interstitial show/close counters, the last push time). */
public final class y {
    private static final String FILE = "ksadsdk_pref";
    private static final String KEY_DUAL_COUNTER = "interstitial_dual_daily_counter";
    private static final String KEY_DAILY_COUNTER = "interstitial_daily_counter";
    private static final String KEY_LAST_PUSH_TIME = "ad_push_last_time";

    private y() {
    }

    private static SharedPreferences prefs(Context context) {
        if (context == null) {
            ApiVersionService service = ServiceProvider.get(ApiVersionService.class);
            context = service == null ? null : service.getContext();
        }
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String read(String key) {
        SharedPreferences prefs = prefs(null);
        return prefs == null ? null : prefs.getString(key, null);
    }

    private static void write(Context context, String key, String value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static String Ip() {
        return read(KEY_DUAL_COUNTER);
    }

    public static void V(Context context, String json) {
        write(context, KEY_DUAL_COUNTER, json);
    }

    public static String Iq() {
        return read(KEY_DAILY_COUNTER);
    }

    public static void W(Context context, String json) {
        write(context, KEY_DAILY_COUNTER, json);
    }

    public static long Ix() {
        SharedPreferences prefs = prefs(null);
        return prefs == null ? 0 : prefs.getLong(KEY_LAST_PUSH_TIME, 0);
    }
}
