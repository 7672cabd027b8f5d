package app.core.service

import android.os.Bundle
import app.encoding.lookup.SdkFacade

/** Logs a screen event with its status and an optional extra. */
object EventLogger {
    @JvmStatic
    fun log(name: String, status: String, extra: String? = null) {
        SdkFacade.logEvent("screen", 0, Bundle().apply {
            putString("name", name)
            putString("status", status)
            if (extra != null) putString("extra", extra)
        })
    }
}
