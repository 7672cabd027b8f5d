package com.kwad.components.ad.interstitial.config;

import com.kwad.components.ad.interstitial.a.a;

/** The interstitial's switches, from its config items. */
public final class InterstitialSwitch {
    private InterstitialSwitch() {
    }

    public static boolean isEndCardEnabled() {
        return a.iP.getValue() != 0;
    }

    public static boolean isCloseEnabled() {
        return a.iN.getValue() == 0;
    }
}
