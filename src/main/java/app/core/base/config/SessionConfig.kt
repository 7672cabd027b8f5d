package app.core.base.config

import app.module.account.AccountModule
import app.module.core.ModuleRegistry
import core.lib.app.state.AppState
import core.lib.common.storage.SpUtils

/**
 * The user's session as the screens see it: logged in, first launch, a session of the main
 * screens running, and whether the app runs its tab home (the reduced mode) rather than the
 * full main screen.
 */
class SessionConfig {
    /** Logged in through the account module; with no account module, nobody is. */
    fun isLoggedIn(): Boolean = ModuleRegistry.find(AccountModule::class.java)?.isLoggedIn() ?: false

    val isFirstLaunch: Boolean
        get() = SpUtils.getBoolean(KEY_FIRST_LAUNCH, true)

    fun isActive(): Boolean = AppState.get().isSessionValid()

    fun isEnabled(): Boolean = SpUtils.getBoolean(KEY_TAB_HOME, true)

    fun setEnabled(enabled: Boolean) = SpUtils.putBoolean(KEY_TAB_HOME, enabled)

    companion object {
        const val KEY_FIRST_LAUNCH = "session_first_launch"
        const val KEY_TAB_HOME = "session_tab_home"
    }
}
