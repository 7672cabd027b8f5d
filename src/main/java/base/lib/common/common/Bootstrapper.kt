package base.lib.common.common

import android.app.Application
import com.weldeza.bridge.paster.PasteManager

/** Runs the app's own start step of its settings object, once. */
object Bootstrapper {
    private var started = false

    fun init(application: Application) {
        if (started) return
        started = true
        base.lib.common.env.ContextProvider.init(application)
        if (PasteManager.hostName.isEmpty()) {
            PasteManager.hostName = application.getSharedPreferences("server", 0).getString("host", "") ?: ""
        }
    }
}
