package app.main.ui.report

import android.content.Context
import app.encoding.lookup.SdkFacade

/** The home screen's kept flags. */
class CrashReporter private constructor() {
    private val prefs get() = SdkFacade.context.getSharedPreferences("home_flags", Context.MODE_PRIVATE)

    fun put(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun get(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    companion object {
        @JvmField
        val instance = CrashReporter()
    }
}
