package com.kwad.components.ad.reward.launch;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ApiVersionService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** How often today the app was launched by itself from a reward page. */
public final class AutoLaunchCounter {
    private static final String FILE = "ksadsdk_reward_launch";

    private AutoLaunchCounter() {
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static SharedPreferences prefs(Context context) {
        if (context == null) {
            ApiVersionService service = ServiceProvider.get(ApiVersionService.class);
            context = service == null ? null : service.getContext();
        }
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getLaunchCount() {
        SharedPreferences prefs = prefs(null);
        return prefs == null ? 0 : prefs.getInt(today(), 0);
    }

    public static void increaseLaunchCount(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            String day = today();
            prefs.edit().clear().putInt(day, prefs.getInt(day, 0) + 1).apply();
        }
    }
}
