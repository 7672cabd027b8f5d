package com.kwad.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class UiThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadUtils() {
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void postOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postOnUiThreadDelayed(Runnable runnable, long delayMs) {
        HANDLER.postDelayed(runnable, delayMs);
    }

    /** Posts under a token, so that the token's posts can be removed together. */
    public static void postOnUiThreadDelayed(Runnable runnable, Object token, long delayMs) {
        HANDLER.postAtTime(runnable, token, android.os.SystemClock.uptimeMillis() + delayMs);
    }
}
