package core.lib.app.router

import app.core.base.config.SessionConfig
import app.module.core.ModuleRegistry
import app.result.HomeTabActivity
import app.result.MainActivity

/** Where the app goes when the splash is done: the tab home, or the full main screen. */
class MainRouter {
    fun showTarget(): Class<*> =
        if (ModuleRegistry.get(SessionConfig::class.java).isEnabled()) HomeTabActivity::class.java
        else MainActivity::class.java
}
