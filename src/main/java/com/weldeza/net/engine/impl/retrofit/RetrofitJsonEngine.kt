package com.weldeza.net.engine.impl.retrofit

import com.google.gson.Gson
import com.weldeza.net.engine.EngineCallback
import com.weldeza.net.engine.EngineConfig
import okhttp3.ResponseBody

/** Sends the request and reads the JSON answer into the config's result type (or its text). */
class RetrofitJsonEngine(config: EngineConfig, callback: EngineCallback) : RetrofitBaseEngine(config, callback) {

    override fun execute() {
        enqueue(newCall(), RetrofitJsonEngineExecute1(this), RetrofitJsonEngineExecute2(this))
    }

    override fun read(body: ResponseBody): Any? {
        val text = body.string()
        val type = getConfig().resultType
        return if (type == String::class.java) text else Gson().fromJson(text, type)
    }
}
