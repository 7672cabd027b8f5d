package com.kwad.components.core.scene;

import com.kwad.sdk.core.response.model.AdTemplate;

/** An ad a scene loaded ahead. */
public final class LoadedAdItem {
    private final AdTemplate adTemplate;

    public LoadedAdItem(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }
}
