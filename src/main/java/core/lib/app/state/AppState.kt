package core.lib.app.state

/**
 * Whether a session of the app's main screens is running: the splash that opens over a running
 * session (re-entry) only shows its ad and closes.
 */
class AppState private constructor() {
    @Volatile
    private var active = false

    fun isSessionValid(): Boolean = active

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun clear() {
        active = false
    }

    companion object {
        private val state = AppState()

        @JvmStatic
        fun get(): AppState = state
    }
}
