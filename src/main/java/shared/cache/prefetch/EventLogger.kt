package shared.cache.prefetch

import app.cache.prefetch.CacheApi
import org.cloud.library.AbstractCloudConfig

/**
 * The app's cloud config as its settings read it: the values the config server last answered,
 * kept by the cloud-config cache ([CacheApi]), read by key.
 */
object EventLogger {
    private var keys: Array<String> = emptyArray()
    var cloudConfig: AbstractCloudConfig? = null
        private set

    fun setKeys(keys: Array<String>) {
        this.keys = keys
    }

    fun setCloudConfig(config: AbstractCloudConfig) {
        cloudConfig = config
        CacheApi.instance.setConfig(config)
    }

    fun getString(key: String, defaultValue: String): String =
        CacheApi.instance.getString(key, defaultValue) ?: defaultValue

    /** The value of the key, else of the fallback key, else the default. */
    fun getString(key: String, fallbackKey: String, defaultValue: String): String =
        CacheApi.instance.getString(key, defaultValue, fallbackKey) ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int = CacheApi.instance.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = CacheApi.instance.getLong(key, defaultValue)
}
