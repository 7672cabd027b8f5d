package com.kwad.sdk.core.download.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Whether the ad's app is on the device. */
public final class DownloadStateHelper {
    private DownloadStateHelper() {
    }

    /** 1 when an app on the device opens the ad's deep link, else 0. */
    public static int getInstallState(Context context, String deeplinkUrl) {
        if (context == null || TextUtils.isEmpty(deeplinkUrl)) {
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
        return context.getPackageManager().resolveActivity(intent, 0) != null ? 1 : 0;
    }
}
