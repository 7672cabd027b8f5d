package com.kwad.components.core.internal.api;

/** Told when an ad is attached to and detached from the screen. */
public interface AdComponentListener {
    void onAdAttached(AdComponent ad);

    void onAdDetached(AdComponent ad);
}
