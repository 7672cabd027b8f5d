package com.kwad.components.ad.reward.listener;

/** A play-end-page listener that does nothing unless told. */
public class PlayEndPageListenerAdapter implements PlayEndPageListener {
    @Override
    public void onPlayEndPageShow() {
    }
}
