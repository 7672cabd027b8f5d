package app.core.util.crash

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport

/** Starts the crash report service with the app's id, after consent. */
object CrashReporter {
    fun init(context: Context, appId: String) {
        CrashReport.initCrashReport(context, appId, false)
    }
}
