/*
 * Drives a full-screen video ad. load() either shows an ad that is already ready or starts a new
 * request through a FullVideoAdLoader built once, and the base class's loading flag stops requests
 * from overlapping. The load callbacks clear that flag, and once the video is cached they show it
 * if auto-show is on. showAd() attaches a listener that sends clicks, shows, closes, skips, errors
 * and rewards to the tracker, then shows the ad if it is ready. destroy() tears down the loader so
 * the next load() starts over.
 */
package app.ads.mediation.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;

import ads.mediation.loaders.FullVideoAdLoader;
import app.ad.tracking.AdEventTracker;

public final class FullVideoAdManager extends BaseAdManager {

    /**
     * Built on the first load() that passes the name, activity and loading checks; reused after
     * that and cleared by destroy().
     */
    public FullVideoAdLoader loader;

    @Override
    public void load() {
        String adCode = getName();
        if (adCode == null) return;

        Activity activity = getActivity();
        if (activity == null) return;

        // A ready ad is shown at once with isForcedShow set to true instead of loading again, but
        // showAd() still does nothing when auto-show is off.
        if (this.loader != null) {
            GMFullVideoAd ad = loader.getFullVideoAd();
            if (ad != null && ad.isReady()) {
                showAd(true);
                return;
            }
        }

        // Blocks a second request while one is in flight; each of the three load callbacks sets
        // the flag back to false.
        if (isLoading()) return;

        setLoading(true);

        // The tracker is set up with the unit id and the code before each new request, not when an
        // ad that is already ready is shown again.
        AdEventTracker tracker = getTracker();
        if (tracker != null) {
            tracker.init(getAdUnitId(), adCode);
        }

        // Creating the loader only when it is absent keeps one callback set; later passes call
        // load() on the same instance.
        if (loader == null) {
            loader = new FullVideoAdLoader(activity,
                    new GMFullVideoAdLoadCallback() {
                        @Override
                        public void onFullVideoAdLoad() {
                            setLoading(false);
                            AdEventTracker t = getTracker();
                            if (t != null) t.notifyB();
                        }

                        @Override
                        public void onFullVideoLoadFail(AdError error) {
                            setLoading(false);
                            AdEventTracker t = getTracker();
                            if (t != null) t.reportError(error);
                        }

                        // The ad is shown automatically on caching, not on onFullVideoAdLoad, with
                        // isForcedShow set to false.
                        @Override
                        public void onFullVideoCached() {
                            setLoading(false);
                            if (isAutoShow()) {
                                showAd(false);
                            }
                        }
                    });
        }

        loader.load(adCode, getMode());
    }

    @Override
    public void showAd(boolean isForcedShow) {
        // With auto-show off, no listener is attached and nothing is shown, even for the forced
        // call from load().
        if (!isAutoShow()) return;

        Activity activity = getActivity();
        if (activity == null) return;

        if (loader == null) return;

        GMFullVideoAd ad = loader.getFullVideoAd();
        if (ad == null) return;

        // A new listener is set on each call, and its callbacks capture this call's isForcedShow
        // and ad.
        ad.setFullVideoAdListener(new GMFullVideoAdListener() {

            @Override
            public void onFullVideoAdClick() {
                // Each event reads getShowEcpm() when it fires; if that returns null, the adn
                // name, pre-ecpm, network rit id and bidding type are all passed as null.
                AdEventTracker t = getTracker();
                if (t != null) {
                // 112 marks the three null arguments as defaults
                AdEventTracker.reportClick$default(t,isForcedShow, "",
                            normalizeName(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 8),
                            mapType(8),
                            null,
                            null,
                            null,
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null,
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null,
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null,
                            112,
                            null);
                }
            }

            @Override
            public void onFullVideoAdShow() {
                AdEventTracker t = getTracker();
                if (t != null) {
                AdEventTracker.reportShow$default(t,isForcedShow, "",
                            normalizeName(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 8),
                            mapType(8),
                            null,
                            null,
                            null,
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null,
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null,
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null,
                            112,
                            null);
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                AdEventTracker t = getTracker();
                if (t != null) t.notifyError(adError);
            }

            @Override
            public void onFullVideoAdClosed() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    // Closes are reported through reportLoad, and skips below through reportShow,
                    // each with the same ecpm fields as the click report but without the trailing
                    // 112 and null.
                    t.reportLoad(isForcedShow, "",
                            normalizeName(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 8),
                            mapType(8),
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null,
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null,
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
                }
            }

            @Override
            public void onVideoComplete() {
                AdEventTracker t = getTracker();
                if (t != null) t.notifyC();
            }

            @Override
            public void onSkippedVideo() {
                AdEventTracker t = getTracker();
                if (t != null) {
                    t.reportShow(isForcedShow, "",
                            normalizeName(ad.getShowEcpm() != null ? ad.getShowEcpm().getAdnName() : null, 8),
                            mapType(8),
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getPreEcpm() : null,
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getAdNetworkRitId() : null,
                            ad.getShowEcpm() != null ? ad.getShowEcpm().getReqBiddingType() : null);
                }
            }

            @Override
            public void onVideoError() {
                AdEventTracker t = getTracker();
                if (t != null) t.notifyD();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Reward verification goes to the base class's onReward unchanged.
                onReward(rewardItem);
            }
        });

        // An ad that is not ready keeps the new listener but is neither shown nor reported; after
        // showFullAd, the ecpm fields are read again through the loader field, with each step
        // null-checked.
        if (ad.isReady()) {
            ad.showFullAd(activity);
            AdEventTracker t = getTracker();
            if (t != null) {
                AdEventTracker.reportLoad$default(t,isForcedShow, "",
                        normalizeName(loader != null && loader.getFullVideoAd() != null && loader.getFullVideoAd().getShowEcpm() != null ? loader.getFullVideoAd().getShowEcpm().getAdnName() : null, 8),
                        mapType(8),
                        null,
                        null,
                        null,
                        loader != null && loader.getFullVideoAd() != null && loader.getFullVideoAd().getShowEcpm() != null ? loader.getFullVideoAd().getShowEcpm().getPreEcpm() : null,
                        loader != null && loader.getFullVideoAd() != null && loader.getFullVideoAd().getShowEcpm() != null ? loader.getFullVideoAd().getShowEcpm().getAdNetworkRitId() : null,
                        loader != null && loader.getFullVideoAd() != null && loader.getFullVideoAd().getShowEcpm() != null ? loader.getFullVideoAd().getShowEcpm().getReqBiddingType() : null,
                        112,
                        null);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // super.destroy() runs first; the loader is then destroyed and cleared, so showAd()
        // returns early and the next load() creates a new loader.
        if (loader != null) {
            loader.destroy();
        }
        loader = null;
    }
}
