/*
 * Forwards a result to the stream engine callback's onSuccess, ignoring the first argument.
 */
package com.weldeza.net.engine.impl.retrofit

import u924u936u92eu947.u936u93fu92eu930

class RetrofitStreamEngineExecute1(private val outer: RetrofitStreamEngine) : (u936u93fu92eu930, Any?) -> Unit {
    override fun invoke(p1: u936u93fu92eu930, p2: Any?) {
        outer.getCallback().onSuccess(p2)
    }
}
