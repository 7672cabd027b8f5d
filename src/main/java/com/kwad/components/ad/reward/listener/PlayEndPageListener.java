package com.kwad.components.ad.reward.listener;

/** Told when the reward page's end page shows. */
public interface PlayEndPageListener {
    void onPlayEndPageShow();
}
