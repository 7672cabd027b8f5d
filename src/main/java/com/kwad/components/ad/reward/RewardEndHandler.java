package com.kwad.components.ad.reward;

/** What happens when the reward video has ended: the end page stays, else the page closes. */
public final class RewardEndHandler {
    private RewardEndHandler() {
    }

    public static void handleEnd(RewardPlayContext context) {
        if (!context.hasPlayEndPage) {
            context.finishAd();
        }
    }
}
