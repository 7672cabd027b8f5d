package com.kwad.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/** Device feedback. */
public final class SdkUtils {
    private static final long VIBRATE_MS = 300;

    private SdkUtils() {
    }

    public static void vibrate(Context context, Vibrator vibrator) {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MS);
        }
    }

    public static void cancelVibrate(Context context, Vibrator vibrator) {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
