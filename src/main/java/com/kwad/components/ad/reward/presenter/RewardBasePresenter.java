package com.kwad.components.ad.reward.presenter;

import com.kwad.components.ad.reward.RewardPlayContext;
import com.kwad.sdk.mvp.Presenter;

/** A presenter of the reward page, bound to the page's shared state. */
public abstract class RewardBasePresenter extends Presenter {
    public RewardPlayContext callerContext;

    /** Binds the presenter to the page's state. */
    public final void bind(RewardPlayContext context) {
        callerContext = context;
        onBind();
    }
}
