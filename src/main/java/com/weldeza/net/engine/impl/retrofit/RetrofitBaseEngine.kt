package com.weldeza.net.engine.impl.retrofit

import com.weldeza.net.engine.EngineCallback
import com.weldeza.net.engine.EngineConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import u924u936u92eu947.u936u93fu92eu930

/**
 * Base of the Retrofit engines: the service is made once per engine (from a given provider or
 * the request's Retrofit); [execute] sends the request and hands the answer, read by the engine,
 * to the callback. An HTTP error answers its status code and message; a failed call -1.
 */
abstract class RetrofitBaseEngine(private val config: EngineConfig, private val callback: EngineCallback) {
    private var provider: u936u93fu92eu930? = null

    val mCall: u936u93fu92eu930 by lazy(RetrofitBaseEngineMCall2(this))

    fun getConfig(): EngineConfig = config

    fun getCallback(): EngineCallback = callback

    fun getProvider(): u936u93fu92eu930? = provider

    fun setProvider(provider: u936u93fu92eu930) {
        this.provider = provider
    }

    fun createProvider(source: Any): u936u93fu92eu930 =
        if (source is Retrofit) source.create(u936u93fu92eu930::class.java) else source as u936u93fu92eu930

    abstract fun execute()

    /** The request the config describes: GET with a query, POST of a form or of a JSON body. */
    open fun newCall(): Call<ResponseBody> = when {
        config.jsonBody != null -> mCall.postBody(config.path,
            config.jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType()), config.headers)
        config.post -> mCall.post(config.path, config.params, config.headers)
        else -> mCall.get(config.path, config.params, config.headers)
    }

    /** Reads a successful answer into the engine's result; an exception makes it an error. */
    abstract fun read(body: ResponseBody): Any?

    fun enqueue(call: Call<ResponseBody>,
                onSuccess: (u936u93fu92eu930, Any?) -> Unit,
                onError: (u936u93fu92eu930, Int, String) -> Unit) {
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    onError(mCall, response.code(), response.message())
                    return
                }
                val result = try {
                    body.use { read(it) }
                } catch (e: Exception) {
                    onError(mCall, -2, e.toString())
                    return
                }
                onSuccess(mCall, result)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onError(mCall, -1, t.toString())
            }
        })
    }
}
