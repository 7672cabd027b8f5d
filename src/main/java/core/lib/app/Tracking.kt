package core.lib.app

import android.os.Bundle
import app.encoding.lookup.SdkFacade

private fun send(category: String, name: String, values: Map<String, Any?>) {
    val bundle = Bundle()
    bundle.putString("name", name)
    for ((key, value) in values) {
        when (value) {
            null -> {}
            is Long -> bundle.putLong(key, value)
            else -> bundle.putString(key, value.toString())
        }
    }
    SdkFacade.logEvent(category, 0, bundle)
}

/** Records an app event with its delay and cost times. */
fun trackEvent(name: String, delay: Long? = null, costTime: Long? = null) =
    send("app", name, mapOf("delay" to delay, "cost_time" to costTime))

/** Records the user's answer to a consent prompt. */
fun trackPrivacyEvent(name: String, result: String? = null) =
    send("privacy", name, mapOf("result" to result))

/** Records a step of the splash. */
fun trackSplashEvent(name: String, state: String? = null, type: String? = null, costTime: Long? = null,
                     extra: String? = null, result: String? = null, cloudState: String? = null,
                     info: String? = null) =
    send("splash", name, mapOf("state" to state, "type" to type, "cost_time" to costTime,
        "extra" to extra, "result" to result, "cloud_state" to cloudState, "info" to info))
