package com.kwad.components.ad.reward.presenter;

import com.kwad.components.ad.reward.RewardPlayContext;

/** The end of the video: going to the end page waits while a dialog is open. */
public final class PlayEndPresenter {
    private PlayEndPresenter() {
    }

    public static boolean shouldDelaySkip(RewardPlayContext context) {
        return context.dialogShowing;
    }
}
