package com.kwad.sdk.mvp;

import android.view.ViewGroup;

import com.kwad.sdk.core.response.model.AdTemplate;

/** What a page's presenters share: the ad shown and the page's root view. */
public class BaseCallerContext {
    public AdTemplate mAdTemplate;
    public ViewGroup mRootContainer;
}
