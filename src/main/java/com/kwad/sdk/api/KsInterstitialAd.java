package com.kwad.sdk.api;

/** A loaded interstitial ad. */
public interface KsInterstitialAd {
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();
    }
}
