package com.weldeza.net.engine

/** What a net engine reports: the parsed result, or the failure with its code and message. */
interface EngineCallback {
    fun onSuccess(data: Any?)

    fun onError(error: Throwable?, code: Int, message: String)
}
