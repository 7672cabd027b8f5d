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

    public InterstitialAdLoader loader;

    @Override
    public void destroy() {
        super.destroy();
        if (loader != null) {
            loader.release();
        }
        // Nulled even when it was already null, so load() always sees a clean state after destroy.
        loader = null;
    }

    @Override
    public void load() {
        String slotId = getSlotId();
        if (slotId == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        GMInterstitialFullAd readyAd = loader != null ? loader.getAd() : null;
        final boolean b = (readyAd != null && readyAd.isReady());
        // An ad is already loaded: show it instead of requesting a new one.
        if (b) {
            showAd(true);
            return;
        }
        // Only one request runs at a time; every load callback clears the flag, so a failed load
        // does not block later calls.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        AdEventTracker t = getTracker();
        if (t != null) {
            t.reportRequest(getAdType(), slotId);
        }
        // The loader and its callback are created once and reused for later loads until destroy()
        // clears them.
        if (loader == null) {
            loader = new InterstitialAdLoader(activity, new GMInterstitialFullAdLoadCallback() {
                @Override
                public void onInterstitialFullAdLoad() {
                    // Load completion only reports; showing waits for the cached callback below.
                    setLoading(false);
                    AdEventTracker t = getTracker();
                    if (t != null) {
                        t.reportLoad();
                    }
                }

                @Override
                public void onInterstitialFullCached() {
                    setLoading(false);
                    // A cached ad is shown right away only if isReadyToShow() allows it; otherwise
                    // it stays in the loader for the next load() call.
                    if (isReadyToShow()) {
                        showAd(false);
                    }
                }

                @Override
                public void onInterstitialFullLoadFail(AdError adError) {
                    setLoading(false);
                    AdEventTracker t = getTracker();
                    if (t != null) {
                        t.reportLoadFail(adError);
                    }
                }
            });
        }
        loader.load(slotId);
    }

    /**
     * Shows the loader's current ad. b is forwarded as the first argument of every report: true
     * when load() found an ad already ready, false when the ad is shown from the cache callback.
     */
    public void showAd(boolean b) {
        if (!isReadyToShow()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (loader == null) {
            return;
        }
        GMInterstitialFullAd ad = loader.getAd();
        if (ad == null) {
            return;
        }
        // The listener is attached before showAd so the impression, click and close callbacks of
        // this show are reported.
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
                    // getShowEcpm() is null-checked on every use, so each field falls back to null
                    // when it returns null.
                    t.reportClick(b, "", truncate(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 6), toCode(6), null, null, null, ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.reportClose(b, "", truncate(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 6), toCode(6), ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
                }
                // Destroying on close releases and nulls the loader, so the next load() builds a
                // fresh loader instead of reusing one whose ad has already been shown.
                destroy();
            }

            @Override
            public void onInterstitialFullShow() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.reportImpression(b, "", truncate(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 6), toCode(6), null, null, null, ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
                }
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.reportShowFail(adError);
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                handleReward(rewardItem);
            }

            @Override
            public void onSkippedVideo() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.reportSkip(b, "", truncate(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 6), toCode(6), ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
                }
            }

            @Override
            public void onVideoComplete() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.reportVideoComplete();
                }
            }

            @Override
            public void onVideoError() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.reportVideoError();
                }
            }
        });
        // Checked again here because the ad can be non-null yet not ready; in that case nothing is
        // shown or reported.
        if (ad.isReady()) {
            ad.showAd(activity);
            AdEventTracker t = getTracker();
            if (t != null) {
                t.reportShow(b, "", truncate(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 6), toCode(6), null, null, null, ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null, ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
            }
        }
    }
}
