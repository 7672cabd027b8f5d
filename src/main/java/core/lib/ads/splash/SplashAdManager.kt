package core.lib.ads.splash

import android.view.ViewGroup
import app.module.core.ServiceLocator
import app.module.legacy.LegacyPresenter
import app.module.legacy.LegacyView
import core.lib.app.callback.Callback2

/**
 * The splash ad, through the app's ad module: [loadAd] asks the module to load and show the ad
 * for the status into the splash's container; [showAd] hands the splash's callback to that ad,
 * or finishes at once when nothing loaded, so the splash goes on.
 */
class SplashAdManager {
    private val loaded = HashSet<Int>()
    private var callback: Callback2? = null

    fun loadAd(status: Int, container: ViewGroup?, count: Int) {
        if (container == null || count <= 0) return
        ServiceLocator.get(LegacyView::class.java).showAdWithOptions(status, false, container, 0, object : LegacyPresenter {
            override fun onLoadSuccess() {
                loaded.add(status)
            }

            override fun onLoadFailed() {
                loaded.remove(status)
                finish()
            }

            override fun onAdShowFailed() {
                finish()
            }

            override fun onAdSkip() {
                callback?.onSkip()
            }

            override fun onAdDismiss(preEcpm: String?, ritId: String?) {
                finish()
            }
        })
    }

    fun showAd(status: Int, isRequested: Boolean, container: ViewGroup?, count: Int, callback: Callback2) {
        if (container == null || status !in loaded) {
            callback.onFinish()
            return
        }
        this.callback = callback
    }

    private fun finish() {
        val cb = callback
        callback = null
        cb?.onFinish()
    }

    fun cancelAll() {
        loaded.clear()
        callback = null
    }

    fun finishAll() {
        finish()
        loaded.clear()
    }

    fun destroy() {
        loaded.clear()
        callback = null
    }
}
