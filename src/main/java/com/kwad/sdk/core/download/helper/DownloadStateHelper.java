package com.kwad.sdk.core.download.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Opens the ad's app through its deep link when the app is on the device. */
public final class DownloadStateHelper {
    private DownloadStateHelper() {
    }

    /** Opens the ad's deep link: 1 when an app on the device took it, else 0. */
    public static int getInstallState(Context context, String deeplinkUrl) {
        if (context == null || TextUtils.isEmpty(deeplinkUrl)) {
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return 0;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 1;
    }
}
