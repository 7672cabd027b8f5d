package com.kwad.sdk.device.display;

import android.content.Context;

/** Screen size. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
