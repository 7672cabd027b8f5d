/*
 * Forwards a result to the file engine callback's onSuccess, ignoring the first argument.
 */
package com.weldeza.net.engine.impl.retrofit

import u924u936u92eu947.u936u93fu92eu930

class RetrofitFileEngineExecute1(private val outer: RetrofitFileEngine) : (u936u93fu92eu930, Any?) -> Unit {
    override fun invoke(p1: u936u93fu92eu930, p2: Any?) {
        outer.getCallback().onSuccess(p2)
    }
}
