/*
 * Wraps a mediation interstitial ad. load() requests an ad for the slot named by getName() through
 * a lazily created InterstitialAdLoader, and showAd() attaches an event listener to that loader's
 * ad and displays it on the current activity. The loader field is the state both methods share:
 * load() shows an already ready ad instead of requesting again, and the load callback shows a
 * cached ad when isAutoShow() allows it. The base class loading flag blocks overlapping requests,
 * and ad events are forwarded to the tracker from getTracker().
 */
package app.ads.mediation.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

import ads.mediation.loaders.InterstitialAdLoader;
import app.ad.tracking.AdEventTracker;

public final class InterstitialAdAdapter extends BaseAdManager {

    /**
     * Null before the first load() and after destroy(); every method checks it before use, and
     * once created it is reused across loads.
     */
    public InterstitialAdLoader loader;

    @Override
    public void destroy() {
        // The base class cleanup runs first, then the loader is released; clearing the field makes
        // the next load() build a new loader and callback.
        super.destroy();
        if (loader != null) {
            loader.destroy();
        }
        loader = null;
    }

    @Override
    public void load() {
        // Without a slot name or activity, load() returns before setting the loading flag, so a
        // later call can still start a request.
        String slotId = getName();
        if (slotId == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // readyAd is null when no loader exists yet or it holds no ad; isReady() also rejects an
        // ad that is present but not ready.
        GMInterstitialFullAd readyAd = loader != null ? loader.getInterstitialAd() : null;
        final boolean b = (readyAd != null && readyAd.isReady());
        // An ad is already loaded: show it instead of requesting a new one.
        if (b) {
            showAd(true);
            return;
        }
        // Set before the request and cleared in each of the three load callbacks, this flag keeps
        // a second load() from starting while one is pending.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        AdEventTracker t = getTracker();
        if (t != null) {
            t.init(getAdUnitId(), slotId);
        }
        // The callback is built only with a new loader; later calls reuse both and just call
        // load(slotId) again.
        if (loader == null) {
            loader = new InterstitialAdLoader(activity, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullAdLoad() {
                    // A finished load only clears the flag and notifies the tracker; showing waits
                    // for the cached callback.
                    setLoading(false);
                    AdEventTracker t = getTracker();
                    if (t != null) {
                        t.notifyB();
                    }
                }

                @Override
                public void onInterstitialFullCached() {
                    setLoading(false);
                    // A cached ad is shown right away only if isAutoShow() allows it; otherwise
                    // it stays in the loader for the next load() call.
                    if (isAutoShow()) {
                        showAd(false);
                    }
                }

                @Override
                public void onInterstitialFullLoadFail(AdError adError) {
                    // Clearing the flag on failure lets the next load() retry.
                    setLoading(false);
                    AdEventTracker t = getTracker();
                    if (t != null) {
                        t.reportError(adError);
                    }
                }
            });
        }
        loader.load(slotId);
    }

    @Override
    public void showAd(boolean b) {
        // Returns without effect when auto-show is off or there is no activity, loader or ad.
        if (!isAutoShow()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (loader == null) {
            return;
        }
        GMInterstitialFullAd ad = loader.getInterstitialAd();
        if (ad == null) {
            return;
        }
        // Each call installs a new listener on the ad. The captured b is passed as the first
        // argument of every tracker report: true when load() found a ready ad, false when the
        // cached callback triggered the show.
        ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onInterstitialFullClick() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    // getShowEcpm() may be null, so each field is read under its own check and
                    // null is passed when it is absent; 6 is passed to both normalizeName and
                    // mapType.
                    t.reportClick(b, "", normalizeName(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 6), mapType(6), null, null, null, ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.reportLoad(b, "", normalizeName(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 6), mapType(6), ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
                }
                // Closing releases the loader, so the next load() requests a fresh ad.
                destroy();
            }

            @Override
            public void onInterstitialFullShow() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.reportShow(b, "", normalizeName(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 6), mapType(6), null, null, null, ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
                }
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.notifyError(adError);
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The reward item goes to the base class onReward unchanged.
                onReward(rewardItem);
            }

            @Override
            public void onSkippedVideo() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.reportShow(b, "", normalizeName(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 6), mapType(6), ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
                }
            }

            @Override
            public void onVideoComplete() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.notifyC();
                }
            }

            @Override
            public void onVideoError() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.notifyD();
                }
            }
        });
        // The listener is set before showing so the show events reach it; an ad that is not ready
        // is neither shown nor reported.
        if (ad.isReady()) {
            ad.showAd(activity);
            AdEventTracker t = getTracker();
            if (t != null) {
                t.reportLoad(b, "", normalizeName(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 6), mapType(6), null, null, null, ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
            }
        }
    }
}
