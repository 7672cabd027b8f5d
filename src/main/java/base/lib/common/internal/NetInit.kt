package base.lib.common.internal

import android.app.Application

/**
 * Network setup of the start. The app's other processes (a ":" in the process name) need no
 * network stack: [check] accepts them, and the start stops there for them.
 */
object NetInit {
    private var userAgent = ""

    fun init(application: Application, userAgent: String) {
        this.userAgent = userAgent.ifEmpty { application.packageName }
        System.setProperty("http.agent", this.userAgent)
    }

    fun check(processName: String): Boolean = processName.contains(':')
}
