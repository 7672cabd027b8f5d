/*
 * Reuses the engine's provider, or builds one with RetrofitFactory from its config, and returns
 * what createProvider gives back.
 */
package com.weldeza.net.engine.impl.retrofit

import u924u936u92eu947.u936u93fu92eu930

class RetrofitBaseEngineMCall2(private val outer: RetrofitBaseEngine) : () -> u936u93fu92eu930 {
    override fun invoke(): u936u93fu92eu930 {
        return outer.createProvider(outer.getProvider() ?: RetrofitFactory.create(outer.getConfig()))
    }
}
