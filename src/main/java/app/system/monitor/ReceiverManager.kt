package app.system.monitor

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Watches the system events the app reacts to (screen on and off, user present) and hands each
 * to the registered listeners.
 */
object ReceiverManager {
    private var application: Application? = null
    private val listeners = mutableListOf<(Intent) -> Unit>()
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) listeners.toList().forEach { it(intent) }
        }
    }

    fun setup(application: Application) {
        this.application = application
        if (registered) return
        registered = true
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            application.registerReceiver(receiver, filter)
        }
    }

    fun register(listener: (Intent) -> Unit) {
        listeners.add(listener)
    }
}
