package com.weldeza.net.engine.impl.retrofit

import com.weldeza.net.engine.EngineCallback
import com.weldeza.net.engine.EngineConfig
import okhttp3.ResponseBody

/** Streams the answer and hands over its bytes. */
class RetrofitStreamEngine(config: EngineConfig, callback: EngineCallback) : RetrofitBaseEngine(config, callback) {

    override fun execute() {
        enqueue(mCall.download(getConfig().path, getConfig().headers),
            RetrofitStreamEngineExecute1(this), RetrofitStreamEngineExecute2(this))
    }

    override fun read(body: ResponseBody): Any? = body.byteStream().use { it.readBytes() }
}
