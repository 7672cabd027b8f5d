package core.lib.ads.splash

import android.view.ViewGroup
import core.lib.app.callback.Callback2

/**
 * Loads and shows the splash ad into the splash's container. With no ad loaded for the status,
 * showing finishes at once, so the splash goes on.
 */
class SplashAdManager {
    private val loaded = HashSet<Int>()

    fun loadAd(status: Int, container: ViewGroup?, count: Int) {
        if (container == null || count <= 0) return
    }

    fun showAd(status: Int, isRequested: Boolean, container: ViewGroup?, count: Int, callback: Callback2) {
        if (container == null || status !in loaded) {
            callback.onFinish()
            return
        }
        loaded.remove(status)
        callback.onFinish()
    }

    fun cancelAll() {
        loaded.clear()
    }

    fun finishAll() {
        loaded.clear()
    }

    fun destroy() {
        loaded.clear()
    }
}
