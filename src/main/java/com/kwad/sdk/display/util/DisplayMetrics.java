package com.kwad.sdk.display.util;

import android.content.Context;

/** Dimension values. */
public final class DisplayMetrics {
    private DisplayMetrics() {
    }

    /** The dimension in pixels; 0 without a context. */
    public static int getDimensionPixelSize2(Context context, int dimenId) {
        return context == null ? 0 : context.getResources().getDimensionPixelSize(dimenId);
    }
}
