package app.core.service.task

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread: at once when already there, else posted. */
class UiExecutor private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun execute(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else handler.post(task)
    }

    companion object {
        @JvmField
        val instance = UiExecutor()
    }
}
