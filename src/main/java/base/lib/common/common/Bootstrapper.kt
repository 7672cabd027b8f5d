package base.lib.common.common

import android.app.Application
import app.crash.CrashHandlers
import com.weldeza.bridge.paster.PasteManager

/**
 * The app's own first start steps: the context holder, the server host setting, and the
 * crash log (an uncaught error is written to the day's crash log, then handed on).
 */
object Bootstrapper {
    fun init(application: Application) {
        base.lib.common.env.ContextProvider.init(application)
        sdk.crashlog.core.CrashReporter.init(application, application.packageName)
        Thread.setDefaultUncaughtExceptionHandler(CrashHandlers.wrapLogging(Thread.getDefaultUncaughtExceptionHandler()))
        if (PasteManager.hostName.isEmpty()) {
            PasteManager.hostName = application.getSharedPreferences("server", 0).getString("host", "") ?: ""
        }
    }
}
