package com.kwad.components.ad.interstitial.presenter.simple;

import com.kwad.components.ad.interstitial.presenter.VideoPresenter;

/** The simple interstitial: only the video (and the close button). */
public final class SimpleVideoPresenter extends VideoPresenter {
}
