package core.lib.common.storage

import android.content.Context
import android.content.SharedPreferences
import app.encoding.lookup.SdkFacade

/** The app's key-value settings, kept in its shared preferences. */
object SpUtils {
    private val prefs: SharedPreferences
        get() = SdkFacade.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    @JvmStatic
    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }
}
