package base.lib.common.env

import android.app.Application

/** Holds the application for code that has no context of its own. */
object ContextProvider {
    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }
}
