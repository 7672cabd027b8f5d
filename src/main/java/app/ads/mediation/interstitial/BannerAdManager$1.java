/*
 * Load callback for one banner request: a failure empties the container captured at construction,
 * and a success signals the manager's tracker, if there is one, then shows the banner when the
 * manager auto-shows.
 */
package app.ads.mediation.interstitial;

import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;

import app.ad.tracking.AdEventTracker;

public final class BannerAdManager$1 implements GMBannerAdLoadCallback {
    public final ViewGroup container;
    public final BannerAdManager manager;

    public BannerAdManager$1(ViewGroup container, BannerAdManager manager) {
        this.container = container;
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(AdError error) {
        // Clearing drops any earlier banner, so a failed refresh leaves the container empty.
        container.removeAllViews();
    }

    @Override
    public void onAdLoaded() {
        AdEventTracker t = manager.getTracker();
        if (t != null) t.notifyB();
        if (manager.isAutoShow()) manager.showAd(false);
    }
}
