package com.weldeza.net.engine.impl.retrofit

import com.weldeza.net.engine.EngineCallback
import com.weldeza.net.engine.EngineConfig
import okhttp3.ResponseBody
import java.io.File

/**
 * Downloads the answer into the config's file (through a part file, renamed when complete) and
 * hands over the file.
 */
class RetrofitFileEngine(config: EngineConfig, callback: EngineCallback) : RetrofitBaseEngine(config, callback) {

    override fun execute() {
        enqueue(mCall.download(getConfig().path, getConfig().headers),
            RetrofitFileEngineExecute1(this), RetrofitFileEngineExecute2(this))
    }

    override fun read(body: ResponseBody): Any? {
        val target = getConfig().file ?: throw IllegalStateException("no file to save to")
        target.parentFile?.mkdirs()
        val part = File(target.path + ".part")
        body.byteStream().use { input -> part.outputStream().use { input.copyTo(it) } }
        if (target.exists()) target.delete()
        if (!part.renameTo(target)) throw IllegalStateException("cannot save $target")
        return target
    }
}
