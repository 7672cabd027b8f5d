package com.weldeza.stepcount.tools

import app.toast.MainHandlerUtils

private val pending = HashMap<() -> Unit, Runnable>()

/** Runs [callback] on the main thread after [delayMillis]; [removeCallback] cancels it. */
fun runDelayed(delayMillis: Long, callback: () -> Unit) {
    val runnable = Runnable {
        pending.remove(callback)
        callback()
    }
    pending[callback] = runnable
    MainHandlerUtils.mainHandler.postDelayed(runnable, delayMillis)
}

fun removeCallback(callback: () -> Unit) {
    pending.remove(callback)?.let { MainHandlerUtils.mainHandler.removeCallbacks(it) }
}
