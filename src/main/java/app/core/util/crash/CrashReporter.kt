package app.core.util.crash

import android.content.Context
import com.tencent.bugly.BuglyStrategy
import com.tencent.bugly.b

/** Starts the crash report service (Bugly's start in the tree) with the app's id, after consent. */
object CrashReporter {
    fun init(context: Context, appId: String) {
        b.a(context, appId, false, BuglyStrategy())
    }
}
