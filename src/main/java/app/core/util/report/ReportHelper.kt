package app.core.util.report

import android.os.Bundle
import app.encoding.lookup.SdkFacade

/** Reports a step of the app's start. */
object ReportHelper {
    @JvmStatic
    fun report(name: String, success: Boolean) {
        SdkFacade.logEvent("report", 0, Bundle().apply {
            putString("name", name)
            putBoolean("success", success)
        })
    }
}
