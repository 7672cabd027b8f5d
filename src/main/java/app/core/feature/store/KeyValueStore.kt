package app.core.feature.store

import core.lib.common.storage.SpUtils

/** The app's feature switches, kept with its settings. */
object KeyValueStore {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = SpUtils.getBoolean(key, defaultValue)
    fun putBoolean(key: String, value: Boolean) = SpUtils.putBoolean(key, value)
    fun getInt(key: String, defaultValue: Int): Int = SpUtils.getInt(key, defaultValue)
}
