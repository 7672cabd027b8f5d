package com.kwad.sdk.api;

/** Where an ad is placed: the app's position id for it. */
public interface KsScene {
    long getPosId();
}
