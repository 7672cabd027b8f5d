/*
 * Adapts a three-argument function so it forwards its arguments to the presenter's callback, and
 * fails if no callback is set.
 */
package com.weldeza.common_data.api

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import app.presenter.BasePresenter
import lib.app.util.codec.StringDecoder

class BaseApiTempCallbackInterceptor(val outer: BasePresenter) : Lambda<Unit>(3), Function3<Any?, Int, String, Unit> {
    override fun invoke(p1: Any?, p2: Int, p3: String) {
        val callback = BasePresenter.partTimeJob(outer)
        // A null callback raises UninitializedPropertyAccessException here, so intercept is only
        // called on a callback that is set.
        if (callback == null) {
            // the callback has not been set yet
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            throw NullPointerException()
        }
        callback.intercept(p1, p2, p3)
    }
}
