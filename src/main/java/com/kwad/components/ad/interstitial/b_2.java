package com.kwad.components.ad.interstitial;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;

/** A loaded interstitial ad: its placement and template. */
public final class b_2 implements KsInterstitialAd {
    private final SceneImpl scene;
    private final AdTemplate adTemplate;

    public b_2(SceneImpl scene, AdTemplate adTemplate) {
        this.scene = scene;
        this.adTemplate = adTemplate;
    }

    public SceneImpl getScene() {
        return scene;
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }
}
