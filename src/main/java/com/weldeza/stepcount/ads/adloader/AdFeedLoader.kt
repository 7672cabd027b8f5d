/*
 * Loads one native ad through the mediation SDK and shows it in the manager's container, picking a
 * view by the ad's express flag and image mode. load() creates one NativeLoader and keeps it for
 * later calls; its callback stores the first returned ad in nativeAd, clears the loading flag, and
 * calls showAd when isAutoShow is set. showAd attaches show and click listeners that report to
 * tracker, then builds the view. The nativeAd, adView and nativeLoader fields are shared across
 * these calls, and destroy() releases them in order.
 */
package com.weldeza.stepcount.ads.adloader

import android.view.ViewGroup
import app.util.codec.ByteStringDecoder
import app.ads.mediation.interstitial.BaseAdManager
import ads.mediation.loaders.NativeLoader
import app.ads.nativead.ui.view.AppRegistry
import app.ads.nativead.ui.view.AuthPageLauncher
import app.ads.nativead.ui.view.BaseRecord
import app.ads.nativead.ui.view.ContextLauncher
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback

/**
 * Loads one native feed ad for the unit from adUnitId() and renders it into container with a
 * view picked by the ad's express flag and adImageMode.
 */
class AdFeedLoader: BaseAdManager() {

    /**
     * Created on the first load() and reused afterwards, so its callback always writes to this
     * instance's nativeAd; destroy() releases it and sets it to null.
     */
    private var nativeLoader: NativeLoader? = null
    private var nativeAd: GMNativeAd? = null
    private var adView: AppRegistry? = null

    private var adLoaded: Boolean = false

    override fun load() {
        // Without a unit name or an activity, load returns before the loading flag is set.
        val localAdUnitId = name ?: return
        
        val localActivity = activity ?: return

        // An ad that is still ready is shown again instead of being fetched; showAd still returns
        // early unless isAutoShow is set.
        if (nativeAd?.isReady == true) {
            showAd(true)
            return
        }

        // Keeps a second request from starting while one is in flight; both callbacks clear this
        // flag.
        if (isLoading()) return

        setLoading(true)
        tracker?.init(adUnitId, localAdUnitId)

        var nativeLoader = nativeLoader
        if (nativeLoader == null) {
            nativeLoader = NativeLoader(localActivity, object : GMNativeAdLoadCallback {
                override fun onAdLoaded(adList: List<GMNativeAd>) {
                    // Only the first ad in the list is used, and an empty list gives null.
                    nativeAd = adList.getOrNull(0)
                    if (nativeAd == null) {
                        // An empty result goes through the failure path, which clears the loading
                        // flag and reports the error.
                        onAdLoadedFail(AdError(-1, ByteStringDecoder.decode(
                            byteArrayOf(-13, 83, -23, 91, -21, 87, -67, 91, -18, 18, -13, 71, -15, 94),
                            byteArrayOf(-99, 50)
                        )))
                        return
                    }

                    setLoading(false)
                    tracker?.notifyB()

                    adLoaded = true
                    
                    // When auto show is off, the loaded ad stays in nativeAd until the next load()
                    // finds it ready.
                    if (isAutoShow) showAd(false)
                }

                override fun onAdLoadedFail(adError: AdError) {
                    setLoading(false)
                    tracker?.reportError(adError)
                }
            }).also { this.nativeLoader = it }
        }

        nativeLoader.load(localAdUnitId, 1, 2)
    }

    /**
     * Only the view built for modes 15 and 5 is stored in adView, so resume and pause reach only
     * that view.
     */
    fun resumeAd() {
        adView?.resume()
    }

    fun pauseAd() {
        adView?.pause()
    }

    override fun showAd(isCallShow: Boolean) {
        // Rendering depends on isAutoShow, even when showAd is called directly.
        if (!isAutoShow) return
        
        if (container == null) return

        if (nativeAd == null || nativeAd?.isReady != true) return

        // The listeners read nativeAd when they fire, not when they are attached.
        nativeAd?.setNativeAdListener(object : GMNativeAdListener {
            override fun onAdShow() {
                tracker?.reportShow(
                    isCallShow, "", normalizeName(nativeAd?.showEcpm?.adnName, 7), mapType(7), nativeAd?.title,
                    nativeAd?.description, mediaUrl(), nativeAd?.showEcpm?.preEcpm, nativeAd?.showEcpm?.adNetworkRitId, nativeAd?.showEcpm?.reqBiddingType
                )
            }

            override fun onAdClick() {
                tracker?.reportClick(
                    isCallShow, "", normalizeName(nativeAd?.showEcpm?.adnName, 7), nativeAd?.adImageMode, nativeAd?.title, nativeAd?.description,
                    mediaUrl(), nativeAd?.showEcpm?.preEcpm, nativeAd?.showEcpm?.adNetworkRitId, nativeAd?.showEcpm?.reqBiddingType
                )
            }
        })
        // Sent before any view is built, so it is reported even for mode 4, which renders nothing.
        tracker?.reportLoad(
            isCallShow, "", normalizeName(nativeAd?.showEcpm?.adnName, 7), mapType(7), nativeAd?.title, nativeAd?.description,
            mediaUrl(), nativeAd?.showEcpm?.preEcpm, nativeAd?.showEcpm?.adNetworkRitId, nativeAd?.showEcpm?.reqBiddingType
        )

        if (nativeAd?.isExpressAd == true) {
            // Each view replaces the container's children and is added with MATCH_PARENT width and
            // WRAP_CONTENT height, which is what -1 and -2 mean.
            container?.removeAllViews()
            activity?.let {
                ContextLauncher(it, null, 0).also { view ->
                    container?.addView(view, ViewGroup.LayoutParams(-1, -2))
                    view.bind(it, nativeAd)
                }
            }
            return
        } 

        when (nativeAd?.adImageMode) {
            2, 3, 16 -> { // 图片
                container?.removeAllViews()
                activity?.let {
                    // On close, the view reports to tracker, then destroys the ad and clears
                    // nativeAd, so the next load() fetches a new one.
                    BaseRecord(it, null, 0).also { view ->
                        view.onAdCloseCallback = {
                            tracker?.reportLoad(
                                isCallShow, "", normalizeName(nativeAd?.showEcpm?.adnName, 7), mapType(7), nativeAd?.showEcpm?.preEcpm, nativeAd?.showEcpm?.adNetworkRitId,
                                nativeAd?.showEcpm?.reqBiddingType
                            )
                            nativeAd?.destroy()
                            nativeAd = null
                        }
                        container?.addView(view, ViewGroup.LayoutParams(-1, -2))
                        view.bind(it, nativeAd)
                    }
                }
            }

            4 -> {} // 组图不展示

            15, 5 -> { // 视频
                container?.removeAllViews()
                activity?.let {
                    AuthPageLauncher(it, null, 0).also { view ->
                        view.onAdCloseCallback = {
                            tracker?.reportLoad(
                                isCallShow, "", normalizeName(nativeAd?.showEcpm?.adnName, 7), mapType(7), nativeAd?.showEcpm?.preEcpm, nativeAd?.showEcpm?.adNetworkRitId,
                                nativeAd?.showEcpm?.reqBiddingType
                            )
                            nativeAd?.destroy()
                            nativeAd = null
                        }
                        // Kept so that pauseAd, resumeAd and destroy can reach this view.
                        adView = view
                        container?.addView(view, ViewGroup.LayoutParams(-1, -2))
                        view.bind(it, nativeAd)
                    }
                }
            }

            else -> {
                if (nativeAd?.isExpressAd == true) {
                    activity?.let {
                        ContextLauncher(it, null, 0).also { view ->
                            container?.addView(view, ViewGroup.LayoutParams(-1, -2))
                            view.bind(it, nativeAd)
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the URL that matches the image mode for tracker reports. For mode 4 the list is joined
     * with the default ", " separator, so two URLs a and b give "a, b"; modes not listed give
     * null.
     */
    private fun mediaUrl(): String? {
        return when (nativeAd?.adImageMode) {
            2, 16, 3 -> nativeAd?.imageUrl
            4 -> nativeAd?.imageList?.joinToString()
            15, 5 -> nativeAd?.videoUrl
            else -> null
        }
    }

    /**
     * The close callback runs first, so it can report and destroy the ad while it still exists;
     * the nativeAd?.destroy() after it then does nothing if the callback already cleared the
     * field.
     */
    override fun destroy() {
        super.destroy()
        adView?.onAdCloseCallback?.invoke()
        adView?.release()
        adView = null
        nativeAd?.destroy()
        nativeAd = null
        nativeLoader?.release()
        nativeLoader = null
    }

    /**
     * Same as destroy(), so the loader, the ad and the view all have to be built again on the next
     * load().
     */
    fun releaseAd() {
        destroy()
    }
}
