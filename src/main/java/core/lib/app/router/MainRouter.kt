package core.lib.app.router

import app.result.HomeTabActivity

/** Where the app goes when the splash is done. */
class MainRouter {
    fun showTarget(): Class<*> = HomeTabActivity::class.java
}
