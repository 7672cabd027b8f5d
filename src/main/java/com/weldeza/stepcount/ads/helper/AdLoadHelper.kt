/*
 * Keeps one ad manager per placement key in a shared map, reusing it on later loads or building a
 * new one from the placement's config. parseConfig turns a placement into an ad name and a numeric
 * style, and createManager picks the manager type by that style, fills in its fields and stores it
 * under the placement. setProviderClass creates the lifecycle tracker. Without it, loads still
 * run, but feed loaders are not linked to an activity, and the page-less loadAd falls back to the
 * top activity of the stack. When the tracked target is destroyed, destroyAll tears down every
 * manager and drops the tracker.
 */
package com.weldeza.stepcount.ads.helper

import android.app.Activity
import android.view.ViewGroup
import app.activity.stack.ActivityStackManager
import app.ads.lifecycle.AdLifecycleTracker
import app.ads.mediation.interstitial.BannerAdManager
import app.ads.mediation.interstitial.BaseAdManager
import app.ads.mediation.core.mediation.CachePrefix
import app.ads.mediation.interstitial.FullVideoAdManager
import app.ads.mediation.sdk.interstitial.ActivityLauncher
import app.ads.mediation.interstitial.InterstitialAdAdapter
import app.ads.mediation.interstitial.RewardVideoManager
import app.ads.mediation.reward.SdkManager
import app.cache.prefetch.CacheApi
import app.digest.StringResolver
import app.module.legacy.LegacyPresenter
import app.util.codec.ByteStringDecoder
import com.weldeza.stepcount.ads.adloader.AdFeedLoader

object AdLoadHelper {
    /**
     * Keyed by placement; createManager only ever stores non-null managers here.
     */
    private val loaders = HashMap<String, BaseAdManager?>()
    /**
     * Null until setProviderClass runs, and null again after destroyAll.
     */
    private var lifecycleTracker: AdLifecycleTracker? = null

    /**
     * Each call builds and registers a fresh tracker and overwrites this field with it.
     */
    fun setProviderClass(clazz: Class<*>?) {
        lifecycleTracker = AdLifecycleTracker().also {
            it.register()
            it.setTargetClass(clazz)
            it.setOnTargetDestroyed {
                destroyAll()
            }
            // The tracker hands back a manager, and the entry holding that manager is removed by
            // value, so the next load for its placement builds a new one.
            it.setCallback {
                if (loaders.values.contains(it)) {
                    loaders.values.remove(it)
                }
            }
        }
    }

    /**
     * Page-less variant: a reused manager has its callback cleared and auto-show turned off, so it
     * only loads, while keeping its earlier activity and container.
     */
    @JvmOverloads
    fun loadAd(
        placement: String,
        container: ViewGroup? = null,
        priority: Int = 0
    ) {
        if (placement.isEmpty()) return
        if (loaders.containsKey(placement) && loaders[placement] != null) {
            loaders[placement]?.also {
                it.callback = null
                it.isAutoShow = false
                it.priority = priority
                it.load()
            }
        } else {
            // Returns silently when the config is missing or malformed.
            val (adName, adStyle) = parseConfig(placement) ?: return
            if (adName.isEmpty()) return
            // Styles outside 1..8 are ignored; style 3 passes this check but createManager has no
            // branch for it, so nothing is loaded or cached.
            if (adStyle in 1..8) {
                val activity = lifecycleTracker?.activity ?: ActivityStackManager.instance?.topActivity
                // noPage is true here, so a feed loader is not linked to the activity in the
                // tracker.
                createManager(
                    true, activity, placement,
                    adName, adStyle,
                    container, false,
                    false, null, priority
                )?.load()
            }
        }
    }

    fun loadAd(
        activity: Activity?,
        placement: String,
        container: ViewGroup? = null,
        autoShow: Boolean = true,
        isPreload: Boolean = false,
        priority: Int = 0,
        callback: LegacyPresenter? = null,
    ) {
        if (placement.isEmpty()) return
        // Reuse path: every field is overwritten from this call, including a null container or
        // callback.
        if (loaders.containsKey(placement) && loaders[placement] != null) {
            loaders[placement]?.also {
                // Links the feed loader to the activity in the tracker, the same step
                // createManager does for new page-bound feed loaders.
                if (it is AdFeedLoader && activity != null) {
                    lifecycleTracker?.loaders?.set(activity, it)
                }
                it.priority = priority
                it.isPreload = isPreload
                it.activity = activity
                it.container = container
                it.callback = callback
                it.isAutoShow = autoShow
                it.load()
            }
        } else {
            val (adName, adStyle) = parseConfig(placement) ?: return
            if (adName.isEmpty()) return
            if (adStyle in 1..8) {
                createManager(
                    false, activity, placement,
                    adName, adStyle, container,
                    autoShow, isPreload, callback, priority
                )?.load()
            }
        }
    }

    /**
     * Destroys before removing; an unknown key is a no-op.
     */
    fun removeLoader(key: String) {
        if (loaders.containsKey(key)) {
            loaders[key]?.destroy()
            loaders.remove(key)
        }
    }

    /**
     * Every manager is destroyed before the map is cleared, and then the tracker is unregistered
     * and its activity cleared. setProviderClass must run again for tracker-based linking to
     * return.
     */
    fun destroyAll() {
        for (key in loaders.keys) {
            loaders[key]?.destroy()
        }
        loaders.clear()
        lifecycleTracker?.apply {
            unregister()
            setActivity(null)
        }
        lifecycleTracker = null
    }

    // Reads the placement's config (cached value, else the SDK config) and returns (ad name, ad style).
    fun parseConfig(placement: String): Pair<String, Int>? {
        // The resolved value serves as a key into the prefetch cache; when it is null or empty,
        // the cache lookup is skipped.
        val result = StringResolver.resolve(placement, true)
        val value =
            if (result.isNullOrEmpty()) "" else CacheApi.instance.getString(
                ByteStringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), result, null
            )
        // Falls back to the SDK's config map only when the cached value is empty and the map has
        // this placement.
        val data =
            if (value.isNullOrEmpty() && (SdkManager.instance.configMap?.containsKey(placement) == true)) {
                SdkManager.instance.configMap?.get(placement) ?: value
            } else {
                value
            }
        if (data.isNullOrEmpty())
            return null
        // The first field is the style and the second is the ad name; any further fields are
        // ignored. For example, fields "7" and "feedA" yield Pair("feedA", 7).
        val configs = data.split(
            ByteStringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
        )
        if (configs.size < 2)
            return null
        val adStyle = parseIntOrMinusOne(configs[0])
        // Rejects non-numeric styles (returned as -1), as well as zero and negatives; values above
        // 8 pass here and are dropped by the callers.
        if (adStyle < 1)
            return null
        if (configs[1].isEmpty())
            return null
        return Pair(configs[1], adStyle)
    }

    /**
     * Any parse failure, such as "abc", an empty string or an overflowing "99999999999", gives -1.
     */
    fun parseIntOrMinusOne(number: String) =
        try {
            number.toInt()
        } catch (error: Exception) {
            -1
        }

    /**
     * noPage marks calls made without a page, and it only affects whether a feed loader gets
     * linked to the activity.
     */
    fun createManager(
        noPage: Boolean,
        activity: Activity?,
        placement: String,
        adName: String,
        adStyle: Int,
        container: ViewGroup? = null,
        autoShow: Boolean = true,
        isPreload: Boolean = false,
        callback: LegacyPresenter? = null,
        priority: Int = 0,
    ): BaseAdManager? {
        val adManager: BaseAdManager? = when (adStyle) {
            // Style 1 is the only type that gets isPreload; styles 1 and 7 are the only ones given
            // the container.
            1 -> CachePrefix().also {
                it.adUnitId = placement
                it.activity = activity
                it.name = adName
                it.container = container
                it.callback = callback
                it.isPreload = isPreload
                it.priority = priority
                it.isAutoShow = autoShow
            }

            // Style 2 is not given autoShow.
            2 -> ActivityLauncher().also {
                it.adUnitId = placement
                it.activity = activity
                it.name = adName
                it.callback = callback
                it.priority = priority
            }

            6 -> InterstitialAdAdapter().also {
                it.adUnitId = placement
                it.activity = activity
                it.name = adName
                it.isAutoShow = autoShow
                it.callback = callback
                it.priority = priority
            }

            4 -> RewardVideoManager().also {
                it.adUnitId = placement
                it.activity = activity
                it.name = adName
                it.isAutoShow = autoShow
                it.setMode(1)
                it.callback = callback
                it.priority = priority
            }

            8 -> FullVideoAdManager().also {
                it.adUnitId = placement
                it.activity = activity
                it.name = adName
                it.isAutoShow = autoShow
                it.setMode(1)
                it.callback = callback
                it.priority = priority
            }

            5 -> BannerAdManager().also {
                it.adUnitId = placement
                it.activity = activity
                it.name = adName
                it.isAutoShow = autoShow
                it.callback = callback
                it.priority = priority
            }

            7 -> AdFeedLoader().also {
                it.adUnitId = placement
                it.activity = activity
                it.name = adName
                it.container = container
                it.isAutoShow = autoShow
                it.callback = callback
                it.priority = priority
                // Links the feed loader to its activity only for page-bound calls that have an
                // activity and a live tracker.
                if (!noPage && activity != null)
                    lifecycleTracker?.loaders?.set(activity, it)
            }

            else -> {
                // Style 3 and any other unlisted value produce null and leave the map unchanged.
                null
            }
        }
        // Overwrites any existing entry under the placement without destroying it.
        adManager?.also {
            loaders[placement] = it
        }
        return adManager
    }
}
