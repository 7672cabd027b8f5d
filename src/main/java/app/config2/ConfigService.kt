package app.config2

import core.lib.common.storage.SpUtils

/**
 * The splash state the cloud config sets: 0, go on without the splash ad; 1, show it; any other
 * value, not known yet. With no cloud answer kept, the app goes on without the ad.
 */
object ConfigService {
    private const val KEY_STATE = "cloud_splash_state"
    private const val KEY_COUNT = "cloud_splash_count"

    @JvmStatic
    fun getState(): Int = SpUtils.getInt(KEY_STATE, 0)

    @JvmStatic
    fun getCount(): Int = SpUtils.getInt(KEY_COUNT, 0)
}
