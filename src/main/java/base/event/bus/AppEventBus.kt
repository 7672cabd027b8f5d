package base.event.bus

import org.greenrobot.eventbus.EventBus

/** The app's event bus: events stay for subscribers that register later. */
class AppEventBus private constructor() {
    fun post(event: Any) {
        EventBus.getDefault().postSticky(event)
    }

    companion object {
        private val bus = AppEventBus()

        @JvmStatic
        fun getInstance(): AppEventBus = bus
    }
}
