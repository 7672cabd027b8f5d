package app.base.service

import android.os.Bundle
import app.encoding.lookup.SdkFacade

/** The Mine screens' analytics: each event goes through the app's SDK event door. */
private fun send(kind: String, name: String, values: Map<String, Any?>) {
    val bundle = Bundle()
    bundle.putString("name", name)
    bundle.putString("kind", kind)
    for ((key, value) in values) {
        if (value != null) bundle.putString(key, value.toString())
    }
    SdkFacade.logEvent("mine", 0, bundle)
}

/** A click or other action on a page; [action], [label] and [value] narrow it down. */
fun logEvent(event: String, action: String? = null, label: String? = null, value: Any? = null) =
    send("event", event, mapOf("action" to action, "label" to label, "value" to value))

/** The event named by this string. */
fun String.logEvent() = logEvent(this)

/** A failed or skipped step of an offer; [failType] says which, [source] where it came from. */
fun String.logActionEvent(failType: String? = null, source: String? = null) =
    send("action", this, mapOf("fail_type" to failType, "source" to source))

/** A page was shown. */
fun logPageView(page: String) = send("page", page, emptyMap())

/** A dialog or offer was shown. */
fun logShowEvent(event: String) = send("show", event, emptyMap())

/** An event reported as it is, without details. */
fun reportEvent(event: String) = logEvent(event)
