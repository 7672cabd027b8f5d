package com.kwad.components.ad.fullscreen.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdMatrixHelper;
import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** Whether the full-screen video shows its shake prompt: the ad asks for it, a few times a day. */
public final class ShakeTipsHelper {
    private static final String FILE = "ksadsdk_shake_tips";
    private static final int DAILY_LIMIT = 3;

    private ShakeTipsHelper() {
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean shouldShowShakeTips(Context context, AdTemplate adTemplate) {
        if (context == null) {
            return false;
        }
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        if (AdMatrixHelper.getShakeThreshold(adInfo) <= 0) {
            return false;
        }
        return prefs(context).getInt(today(), 0) < DAILY_LIMIT;
    }

    public static void onShakeTipsShown(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        String day = today();
        prefs.edit().clear().putInt(day, prefs.getInt(day, 0) + 1).apply();
    }
}
