package com.kwad.components.core.internal.api;

import com.kwad.sdk.core.response.model.AdTemplate;

/** A shown ad (native, interstitial, ...) that tells listeners when it is attached and detached. */
public interface AdComponent {
    AdTemplate getAdTemplate();

    /** Whether the ad's status should be followed after it is gone. */
    boolean isTrackable();

    void registerListener(AdComponentListener listener);

    void unregisterListener(AdComponentListener listener);
}
