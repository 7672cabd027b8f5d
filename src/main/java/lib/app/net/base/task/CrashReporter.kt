package lib.app.net.base.task

/**
 * Base of the app's network tasks: a task is made once by its owner and may be cancelled; a
 * cancelled task no longer delivers its answers.
 */
open class CrashReporter {
    @Volatile
    var isCancelled = false
        private set

    fun cancel() {
        isCancelled = true
    }
}
