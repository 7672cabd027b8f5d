package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.util.AdTemplateHelper;

/** The data the reward dialog shows: the ad's product and its coupons. */
public final class RewardDataFactory {
    private RewardDataFactory() {
    }

    public static AdProductInfo create(AdTemplate adTemplate) {
        AdProductInfo info = adTemplate == null ? null : com.kwad.sdk.core.response.b.a.cy(AdTemplateHelper.getAdInfo(adTemplate));
        return info == null ? new AdProductInfo() : info;
    }
}
