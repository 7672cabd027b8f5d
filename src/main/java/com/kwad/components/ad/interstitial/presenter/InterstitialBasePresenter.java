package com.kwad.components.ad.interstitial.presenter;

import android.view.View;

import com.kwad.sdk.mvp.Presenter;

/** A part of the interstitial, bound to the shared interstitial state. */
public abstract class InterstitialBasePresenter extends Presenter {
    public InterstitialPresenter callerContext;
    private View addedView;

    public void bind(InterstitialPresenter context) {
        callerContext = context;
        onBind();
    }

    /** Puts this part's view into the interstitial's container. */
    protected void show(View view) {
        addedView = view;
        if (callerContext.container != null) {
            callerContext.container.addView(view);
        }
    }

    @Override
    public void onUnbind() {
        if (addedView != null && callerContext != null && callerContext.container != null) {
            callerContext.container.removeView(addedView);
        }
        addedView = null;
    }
}
