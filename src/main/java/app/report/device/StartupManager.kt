package app.report.device

import android.os.Bundle
import android.os.SystemClock
import app.encoding.lookup.SdkFacade
import sdk.core.internal.StartupConfig

/**
 * Reports the app's startup once, when its home screen comes up: where the app comes from (the
 * config registered at start) and how long the start took.
 */
object StartupManager {
    private var config: StartupConfig? = null
    private var preparedAt = 0L
    private var reported = false
    private var allowed = true

    @JvmStatic
    fun register(startupConfig: StartupConfig) {
        config = startupConfig
    }

    @JvmStatic
    fun prepare() {
        if (preparedAt == 0L) preparedAt = SystemClock.elapsedRealtime()
    }

    /** A required report with no source can't be made. */
    @JvmStatic
    fun check() {
        val c = config
        allowed = c != null && (!c.isRequired || c.sourceId.isNotEmpty())
    }

    @JvmStatic
    fun start() {
        val c = config ?: return
        if (reported || !allowed) return
        reported = true
        SdkFacade.logEvent("startup", 0, Bundle().apply {
            putString("source", c.sourceId)
            putString("channel", c.channelName)
            putLong("cost", SystemClock.elapsedRealtime() - preparedAt)
        })
    }

    @JvmStatic
    fun resume() {
        prepare()
    }

    @JvmStatic
    fun isReported(): Boolean = reported
}
