package app.module.legacy;

/**
 * What a screen hears about the ad it asked for (AdProvider's calls take one): the load result,
 * the show, clicks, the close with the shown ad's eCPM and rit id, and the reward.
 */
public interface LegacyPresenter {
    default void onLoadSuccess() {
    }

    default void onLoadFailed() {
    }

    default void onAdShown() {
    }

    default void onAdShowFailed() {
    }

    default void onAdClick() {
    }

    default void onAdDismiss(String preEcpm, String ritId) {
    }

    default void onAdSkip() {
    }

    default void onRewarded() {
    }

    default void onVideoComplete() {
    }

    default void onVideoError() {
    }
}
