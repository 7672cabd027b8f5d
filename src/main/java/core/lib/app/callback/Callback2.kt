package core.lib.app.callback

/** What a splash ad tells its screen: finished, failed or skipped. */
open class Callback2 {
    open fun onFinish() {}
    open fun onError(error: String, message: String) {}
    open fun onSkip() {}
}
