/*
 * Hands an error code and message to the stream engine callback's onError, passing null first.
 */
package com.weldeza.net.engine.impl.retrofit

import u924u936u92eu947.u936u93fu92eu930

class RetrofitStreamEngineExecute2(private val outer: RetrofitStreamEngine) : (u936u93fu92eu930, Int, String) -> Unit {
    override fun invoke(p1: u936u93fu92eu930, p2: Int, p3: String) {
        outer.getCallback().onError(null, p2, p3)
    }
}
