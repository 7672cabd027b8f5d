/*
 * Manages one banner slot. load() builds a BannerLoader once, wired to a load callback, a banner
 * listener and a native-to-banner listener, then requests the ad by the manager's name. showAd()
 * moves the loaded banner's view into the container, and destroy() releases the loader. The loader
 * field is shared state: load() reuses it until destroy() clears it, and the close listener reads
 * it through getLoader.
 */
package app.ads.mediation.interstitial;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;

import ads.mediation.loaders.BannerLoader;

public final class BannerAdManager extends BaseAdManager {

    /**
     * Set on the first load() that has a name, an activity and a container; null again after
     * destroy().
     */
    public BannerLoader loader;

    /**
     * The anonymous close listener uses this to read the field's value at callback time, not a
     * copy taken when the listener was built.
     */
    public static final BannerLoader getLoader(BannerAdManager manager) {
        return manager.loader;
    }

    @Override
    public void destroy() {
        super.destroy();

        BannerLoader l = loader;
        if (l != null) {
            l.release();
        }
        // With the field cleared, showAd() and the close listener do nothing, and the next load()
        // builds a new loader.
        loader = null;
    }

    /** Puts the loaded banner's view into the container. */
    @Override
    public void showAd(boolean requested) {
        BannerLoader l = loader;
        GMBannerAd ad = l != null ? l.getBannerAd() : null;
        ViewGroup container = getContainer();
        if (ad == null || container == null) return;
        android.view.View view = ad.getBannerView();
        // Returning here avoids removing and re-adding the same view on repeated calls, such as
        // the call from the load callback.
        if (view == null || view.getParent() == container) return;
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void load() {
        BannerLoader l = loader;
        if (l != null) {
            GMBannerAd ad = l.getBannerAd();
            // If a ready banner already exists, no new request is made; a missing or not-ready ad
            // falls through to a new load.
            if (ad != null && ad.isReady()) return;
        }

        String adCode = getName();
        if (adCode == null) return;

        Activity activity = getActivity();
        if (activity == null) return;

        ViewGroup container = getContainer();
        // The name, the activity and the container are all needed; without any one of them, load()
        // returns quietly and builds no loader.
        if (container == null) return;

        BannerLoader current = loader;
        // Because the loader is built only once, the load callback keeps the container from the
        // first complete pass; later container changes reach only showAd().
        if (current == null) {
            current = new BannerLoader(
                    activity,
                    new BannerAdManager$1(container, this),
                    new GMBannerAdListener() {
                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdShowFail(AdError adError) {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            BannerLoader l = BannerAdManager.getLoader(BannerAdManager.this);
                            if (l != null) {
                                GMBannerAd ad = l.getBannerAd();
                                if (ad != null) {
                                    GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                                    if (showEcpm != null) {
                                        showEcpm.getPreEcpm();
                                    }
                                }
                            }
                            BannerLoader l2 = BannerAdManager.getLoader(BannerAdManager.this);
                            if (l2 != null) {
                                GMBannerAd ad = l2.getBannerAd();
                                if (ad != null) {
                                    GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                                    if (showEcpm != null) {
                                        showEcpm.getAdNetworkRitId();
                                    }
                                }
                            }
                            // Closing destroys the current banner ad but keeps the loader, so the
                            // next load() reuses it.
                            BannerLoader l3 = BannerAdManager.getLoader(BannerAdManager.this);
                            if (l3 != null) {
                                GMBannerAd ad = l3.getBannerAd();
                                if (ad != null) {
                                    ad.destroy();
                                }
                            }
                        }
                    },
                    new BannerAdManager$3()
            );
            this.loader = current;
        }
        current.load(adCode);
    }
}
