/*
 * Loads one interstitial ad, shows it and reports its events, on top of the base ad manager.
 * load() either reuses an ad that is already ready or creates a single InterstitialLoader, kept in
 * the loader field, and asks it to fetch the unit returned by getName(); the load callback then
 * calls showAd(false). showAd() sets a listener that forwards show, click, close and show-failure
 * events to the tracker, with network, eCPM, slot and bidding details read from the ad, and then
 * displays the ad if it is ready. destroy() releases the loader and clears the field, so the next
 * load() starts with a new loader.
 */
package app.ads.mediation.sdk.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;

import ads.mediation.loaders.InterstitialLoader;
import app.ad.tracking.AdEventTracker;
import app.ads.mediation.interstitial.BaseAdManager;

public final class ActivityLauncher extends BaseAdManager {
    /**
     * Shared by load, showAd and destroy; it is null before the first load and after destroy. load
     * creates it only when null, so the callback attached at creation serves every later load
     * until destroy.
     */
    public InterstitialLoader loader;

    @Override
    public void destroy() {
        // The base cleanup runs first. The loader is then released and the field is cleared even
        // if it was already null, so a later load() builds a fresh loader and callback.
        super.destroy();
        
        InterstitialLoader loader = this.loader;
        if (loader != null) {
            loader.release();
        }
        this.loader = null;
    }

    @Override
    public void load() {
        String adUnitId = getName();
        // Without a unit name or a live activity there is nothing to load, so the call ends before
        // the tracker or the loader is touched.
        if (adUnitId == null) {
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        
        // An ad that is already loaded and ready is shown right away.
        InterstitialLoader current = loader;
        // A ready ad ends the call here even when auto-show is off. In that case showAd(true)
        // returns at once, so no new load starts and the tracker is not initialised.
        if (current != null) {
            GMInterstitialAd ad = current.getInterstitialAd();
            if (ad != null && ad.isReady()) {
                showAd(true);
                return;
            }
        }
        
        // The tracker is initialised with the base id and the unit name before each real load, so
        // its later success or error report belongs to this request.
        AdEventTracker actionTask = getTracker();
        if (actionTask != null) {
            actionTask.init(getAdUnitId(), adUnitId);
        }
        
        // The loader and its callback are built only once. A loader whose ad is missing or not
        // ready is reused and simply asked to load again.
        if (current == null) {
            current = new InterstitialLoader(activity, new GMInterstitialAdLoadCallback() {
                @Override
                public void onInterstitialLoad() {
                    // On success the tracker is notified first. The ad is then shown only when
                    // auto-show is on, with cached set to false because it came from this load and
                    // was not already available.
                    AdEventTracker actionTask = getTracker();
                    if (actionTask != null) {
                        actionTask.notifyB();
                    }
                    if (isAutoShow()) {
                        showAd(false);
                    }
                }

                @Override
                public void onInterstitialLoadFail(AdError e) {
                    // A failed load is only reported; nothing here retries it.
                    AdEventTracker actionTask = getTracker();
                    if (actionTask != null) {
                        actionTask.reportError(e);
                    }
                }
            });
            
            loader = current;
        }
        
        current.load(adUnitId);
    }

    @Override
    public void showAd(boolean cached) {
        // Auto-show gates every display, including the call load() makes for an ad that was
        // already ready.
        if (!isAutoShow()) {
            return;
        }
        
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        
        InterstitialLoader current = loader;
        if (current != null) {
            GMInterstitialAd ad = current.getInterstitialAd();
            if (ad != null) {
                // A new listener is set on each call. It captures cached from this call, so later
                // events record whether the ad came from an earlier load (true) or a fresh one
                // (false).
                ad.setAdInterstitialListener(new GMInterstitialAdListener() {
                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onInterstitialAdClick() {
                        // Each detail comes from a fresh getShowEcpm() call and falls back to null
                        // when no eCPM info is present. The empty string and the nulls are fixed
                        // arguments for this event.
                        AdEventTracker actionTask = getTracker();
                        if (actionTask != null) {
                            GMAdEcpmInfo adnInfo = ad.getShowEcpm();
                            String adnName = normalizeName(adnInfo != null ? adnInfo.getAdnName() : null, 2);
                            Integer reqType = mapType(2);
                            GMAdEcpmInfo preEcpmInfo = ad.getShowEcpm();
                            String preEcpm = preEcpmInfo != null ? preEcpmInfo.getPreEcpm() : null;
                            GMAdEcpmInfo ritInfo = ad.getShowEcpm();
                            String ritId = ritInfo != null ? ritInfo.getAdNetworkRitId() : null;
                            GMAdEcpmInfo biddingInfo = ad != null ? ad.getShowEcpm() : null;
                            actionTask.reportClick(
                                    cached,
                                    "",
                                    adnName,
                                    reqType,
                                    null,
                                    null,
                                    null,
                                    preEcpm,
                                    ritId,
                                    biddingInfo != null ? biddingInfo.getReqBiddingType() : null
                            );
                        }
                    }

                    @Override
                    public void onInterstitialClosed() {
                        AdEventTracker actionTask = getTracker();
                        if (actionTask != null) {
                            // A close is reported through reportLoad with the same network, eCPM,
                            // slot id and bidding details the other events send.
                            GMAdEcpmInfo adnInfo = ad.getShowEcpm();
                            String adnName = normalizeName(adnInfo != null ? adnInfo.getAdnName() : null, 2);
                            Integer reqType = mapType(2);
                            GMAdEcpmInfo preEcpmInfo = ad.getShowEcpm();
                            String preEcpm = preEcpmInfo != null ? preEcpmInfo.getPreEcpm() : null;
                            GMAdEcpmInfo ritInfo = ad.getShowEcpm();
                            String ritId = ritInfo != null ? ritInfo.getAdNetworkRitId() : null;
                            GMAdEcpmInfo biddingInfo = ad.getShowEcpm();
                            actionTask.reportLoad(
                                    cached,
                                    "",
                                    adnName,
                                    reqType,
                                    preEcpm,
                                    ritId,
                                    biddingInfo != null ? Integer.valueOf(biddingInfo.getReqBiddingType()) : null
                            );
                        }
                    }

                    @Override
                    public void onInterstitialShow() {
                        // The show event carries the same details as a click, passed to reportShow
                        // in the same argument order.
                        AdEventTracker actionTask = getTracker();
                        if (actionTask != null) {
                            GMAdEcpmInfo adnInfo = ad.getShowEcpm();
                            String adnName = normalizeName(adnInfo != null ? adnInfo.getAdnName() : null, 2);
                            Integer reqType = mapType(2);
                            GMAdEcpmInfo preEcpmInfo = ad.getShowEcpm();
                            String preEcpm = preEcpmInfo != null ? preEcpmInfo.getPreEcpm() : null;
                            GMAdEcpmInfo ritInfo = ad.getShowEcpm();
                            String ritId = ritInfo != null ? ritInfo.getAdNetworkRitId() : null;
                            GMAdEcpmInfo biddingInfo = ad.getShowEcpm();
                            actionTask.reportShow(
                                    cached,
                                    "",
                                    adnName,
                                    reqType,
                                    null,
                                    null,
                                    null,
                                    preEcpm,
                                    ritId,
                                    biddingInfo != null ? Integer.valueOf(biddingInfo.getReqBiddingType()) : null
                            );
                        }
                    }

                    @Override
                    public void onInterstitialShowFail(AdError e) {
                        // A show failure forwards only the error, without any eCPM details.
                        AdEventTracker actionTask = getTracker();
                        if (actionTask != null) {
                            actionTask.notifyError(e);
                        }
                    }
                });
                
                // An ad that is present but not ready keeps the new listener but is neither shown
                // nor reported.
                if (ad.isReady()) {
                    ad.showAd(activity);
                    
                    // After the show call, the details are read again through the loader field
                    // rather than the captured ad. Each value falls back to null if the field, its
                    // ad or its eCPM info is null at that point.
                    AdEventTracker actionTask = getTracker();
                    if (actionTask != null) {
                        InterstitialLoader adnLoader = loader;
                        GMInterstitialAd adnAd;
                        GMAdEcpmInfo adnInfo;
                        String adnName;
                        if (adnLoader != null
                                && (adnAd = adnLoader.getInterstitialAd()) != null
                                && (adnInfo = adnAd.getShowEcpm()) != null) {
                            adnName = adnInfo.getAdnName();
                        } else {
                            adnName = null;
                        }
                        String formattedAdnName = normalizeName(adnName, 2);
                        Integer reqType = mapType(2);
                        InterstitialLoader preEcpmLoader = loader;
                        GMInterstitialAd preEcpmAd;
                        GMAdEcpmInfo preEcpmInfo;
                        String preEcpm;
                        if (preEcpmLoader != null
                                && (preEcpmAd = preEcpmLoader.getInterstitialAd()) != null
                                && (preEcpmInfo = preEcpmAd.getShowEcpm()) != null) {
                            preEcpm = preEcpmInfo.getPreEcpm();
                        } else {
                            preEcpm = null;
                        }
                        // The slot id and bidding type below follow the same null-guarded chain as
                        // the two values above.
                        InterstitialLoader ritLoader = loader;
                        GMInterstitialAd ritAd;
                        GMAdEcpmInfo ritInfo;
                        String ritId;
                        if (ritLoader != null
                                && (ritAd = ritLoader.getInterstitialAd()) != null
                                && (ritInfo = ritAd.getShowEcpm()) != null) {
                            ritId = ritInfo.getAdNetworkRitId();
                        } else {
                            ritId = null;
                        }
                        InterstitialLoader biddingLoader = loader;
                        GMInterstitialAd biddingAd;
                        GMAdEcpmInfo biddingInfo;
                        Integer biddingType;
                        if (biddingLoader != null
                                && (biddingAd = biddingLoader.getInterstitialAd()) != null
                                && (biddingInfo = biddingAd.getShowEcpm()) != null) {
                            biddingType = biddingInfo.getReqBiddingType();
                        } else {
                            biddingType = null;
                        }
                        // The details gathered after the show call are reported through
                        // reportLoad, with the same fixed empty string and nulls the click report
                        // uses.
                        actionTask.reportLoad(
                                cached,
                                "",
                                formattedAdnName,
                                reqType,
                                null,
                                null,
                                null,
                                preEcpm,
                                ritId,
                                biddingType
                        );
                    }
                }
            }
        }
    }
}
