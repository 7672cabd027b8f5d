package com.kwad.sdk.utils;

import com.kwad.sdk.core.log.KsLogger;

/** Trace points of the SDK's flows. */
public final class i {
    private i() {
    }

    public static void aj(String flow, String point) {
        KsLogger.d(flow, point + " @" + android.os.SystemClock.elapsedRealtime());
    }
}
