package com.kwad.components.ad.interstitial.monitor;

import com.kwad.sdk.core.response.model.AdTemplate;

/** Interstitial checks. */
public final class a {
    private a() {
    }

    /** A video interstitial may be shown when its template came from the cache (its video is there). */
    public static boolean h(AdTemplate adTemplate) {
        return adTemplate != null && adTemplate.fromCache;
    }
}
