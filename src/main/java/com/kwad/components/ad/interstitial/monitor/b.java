package com.kwad.components.ad.interstitial.monitor;

import com.kwad.sdk.core.log.KsLogger;
import com.kwad.sdk.core.response.model.AdTemplate;

import android.os.SystemClock;

/** Reports the stages of an interstitial load: start, answer, ads built, failure. */
public final class b {
    private static final String TAG = "InterstitialMonitor";

    private b() {
    }

    /** Marks a report point (the loader calls it before each report). */
    public static void cM() {
    }

    public static void g(long posId) {
        KsLogger.d(TAG, "load start posId=" + posId);
    }

    public static void a(AdTemplate adTemplate, long requestStartTime, boolean fromCache) {
        KsLogger.d(TAG, "answer after " + (SystemClock.elapsedRealtime() - requestStartTime) + " ms, cache=" + fromCache
                + ", llsid=" + adTemplate.llsid);
    }

    public static void b(AdTemplate adTemplate, long buildStartTime, boolean fromCache) {
        KsLogger.d(TAG, "ads built in " + (SystemClock.elapsedRealtime() - buildStartTime) + " ms, cache=" + fromCache
                + ", llsid=" + adTemplate.llsid);
    }

    public static void a(int errorCode, String errorMsg, long posId) {
        KsLogger.d(TAG, "load failed posId=" + posId + " code=" + errorCode + " " + errorMsg);
    }
}
