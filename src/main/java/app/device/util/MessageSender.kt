package app.device.util

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.encoding.lookup.SdkFacade

/**
 * Tells the app, by a local broadcast, where the consent prompt stands: shown, dismissed (the user
 * agreed) or closed (the user declined).
 */
object MessageSender {
    const val ACTION = "app.device.util.CONSENT_PROMPT"
    const val EXTRA_STATE = "state"
    const val SHOWN = 1
    const val DISMISSED = 2
    const val CLOSED = 3

    @Volatile
    var state = 0
        private set

    @JvmStatic
    fun show() = send(SHOWN)

    @JvmStatic
    fun dismiss() = send(DISMISSED)

    @JvmStatic
    fun close() = send(CLOSED)

    private fun send(newState: Int) {
        state = newState
        LocalBroadcastManager.getInstance(SdkFacade.context)
            .sendBroadcast(Intent(ACTION).putExtra(EXTRA_STATE, newState))
    }
}
