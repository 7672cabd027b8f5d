package base.lib.common.base.core.core

import android.content.Context
import android.os.Bundle
import app.encoding.lookup.SdkFacade

/** Starts the app's analytics: records the app's start as its first event. */
object AnalyticsInit {
    var initialized = false
        private set

    fun init(context: Context) {
        if (initialized) return
        initialized = true
        SdkFacade.logEvent("app_start", 0, Bundle().apply { putString("package", context.packageName) })
    }
}
