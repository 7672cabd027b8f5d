package com.kwad.sdk.api;

/** A loaded native ad, for the app to lay out itself. */
public interface KsNativeAd {
    long getCreativeId();
}
