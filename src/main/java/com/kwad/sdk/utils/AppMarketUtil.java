package com.kwad.sdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.response.model.AdTemplate;

/** Opens the app market's page of an ad's app. */
public final class AppMarketUtil {
    private AppMarketUtil() {
    }

    private static boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openMarket(Context context, String marketUrl, AdTemplate adTemplate) {
        if (context == null || TextUtils.isEmpty(marketUrl)) {
            return false;
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
    }

    /** Opens the market url for the given app package only. */
    public static boolean openMarketWithPackage(Context context, String marketUrl, String packageName) {
        if (context == null || TextUtils.isEmpty(marketUrl) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, packageName);
        return start(context, intent);
    }
}
