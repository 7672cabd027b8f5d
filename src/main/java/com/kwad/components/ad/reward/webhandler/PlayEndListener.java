package com.kwad.components.ad.reward.webhandler;

/** Told when the reward video has played to its end. */
public interface PlayEndListener {
    void onPlayEnd();
}
