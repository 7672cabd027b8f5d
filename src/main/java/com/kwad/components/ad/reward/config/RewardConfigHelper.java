package com.kwad.components.ad.reward.config;

import com.kwad.sdk.core.response.model.AdInfo;

/** Reads the reward page's config items together with the ad's own switches. */
public final class RewardConfigHelper {
    private RewardConfigHelper() {
    }

    /** A playable ad opens its landing page when it has a playable url. */
    public static boolean isPlayableLandingEnabled(AdInfo adInfo) {
        return com.kwad.sdk.core.response.b.a.bv(adInfo);
    }

    /** Launching the app by itself after the video is allowed a number of times a day. */
    public static int getAutoLaunchLimit() {
        return RewardConfig.maxPlayCount.getValue();
    }

    public static boolean isAutoLaunchEnabled() {
        return getAutoLaunchLimit() > 0;
    }

    public static boolean isCouponEnabled(AdInfo adInfo) {
        return RewardConfig.enableCoupon.getValue();
    }
}
