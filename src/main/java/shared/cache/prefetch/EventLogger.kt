package shared.cache.prefetch

import android.content.Context
import app.encoding.lookup.SdkFacade
import okhttp3.OkHttpClient
import okhttp3.Request
import org.cloud.library.AbstractCloudConfig
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The app's cloud config: the values its config server last answered, kept on the device and
 * read by key. [refresh] fetches them anew from the config URL, when the config is enabled.
 */
object EventLogger {
    private const val PREFS = "cloud_config"
    private const val KEY_VALUES = "values"

    private var keys: Array<String> = emptyArray()
    var cloudConfig: AbstractCloudConfig? = null
        private set
    private val client = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()

    fun setKeys(keys: Array<String>) {
        this.keys = keys
    }

    fun setCloudConfig(config: AbstractCloudConfig) {
        cloudConfig = config
    }

    private fun values(): JSONObject {
        val text = SdkFacade.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_VALUES, null)
        return if (text.isNullOrEmpty()) JSONObject() else try {
            JSONObject(text)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    fun getString(key: String, defaultValue: String): String = values().optString(key, defaultValue)

    /** A value of a section of the config (a nested object), or the default. */
    fun getString(section: String, key: String, defaultValue: String): String =
        values().optJSONObject(section)?.optString(key, defaultValue) ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int = values().optInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = values().optLong(key, defaultValue)

    /** Keeps the server's answer, less the keys the config excludes. */
    fun store(answer: JSONObject) {
        val excluded = cloudConfig?.excludedKeys.orEmpty()
        for (key in excluded) answer.remove(key)
        SdkFacade.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_VALUES, answer.toString()).apply()
    }

    /** Fetches the config from the server; false when it is off, has no URL or fails. */
    fun refresh(): Boolean {
        val config = cloudConfig ?: return false
        val url = config.configUrl
        if (!config.isEnabled || !url.startsWith("http")) return false
        return try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body?.string()
                if (!response.isSuccessful || body == null) return false
                store(JSONObject(body))
                true
            }
        } catch (e: Exception) {
            false
        }
    }
}
