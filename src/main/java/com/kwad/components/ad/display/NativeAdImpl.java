package com.kwad.components.ad.display;

import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** A loaded native ad. */
public final class NativeAdImpl implements KsNativeAd {
    private final AdTemplate adTemplate;

    public NativeAdImpl(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }

    @Override
    public long getCreativeId() {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        return adInfo.adBaseInfo == null ? 0 : adInfo.adBaseInfo.creativeId;
    }
}
