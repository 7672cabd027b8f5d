package com.kwad.components.ad.interstitial;

/** Told when the interstitial is shown and when it is closed. */
public interface InterstitialShowListener {
    void onShow();

    void onClose();
}
