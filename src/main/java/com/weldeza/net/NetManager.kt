/*
 * Keeps one shared Retrofit setup: callers set the base URL and optional converter factories, then
 * the first read of retrofit builds it once and caches it. That build starts from any assigned
 * okHttpClient, adds the interceptors, and stores the new client back in okHttpClient; setter
 * calls made later leave the cached Retrofit unchanged.
 */
package com.weldeza.net

import app.net.NetHook
import app.net.logging.LoggingInterceptor
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class NetManager {

    companion object {

        /**
         * Volatile plus the second null check inside synchronized stop two threads from each
         * creating an instance.
         */
        @Volatile
        private var instance: NetManager? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: NetManager().also { instance = it }
            }
    }

    private lateinit var baseUrl: String

    var okHttpClient: OkHttpClient? = null
    private var converterFactories: List<Converter.Factory>? = null
    private var interceptors: MutableList<Interceptor> = mutableListOf()
    /**
     * Reading this before setBaseUrl throws, because baseUrl is lateinit.
     */
    val retrofit: Retrofit by lazy {
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)
        okHttpClient = okHttpClient ?: OkHttpClient.Builder().build()
        val clientBuilder = okHttpClient!!.newBuilder()
        for (interceptor in interceptors) {
            clientBuilder.addInterceptor(interceptor)
        }
        clientBuilder.addInterceptor(LoggingInterceptor())
        okHttpClient = clientBuilder.build()
        builder.callFactory(okHttpClient as Call.Factory)
        converterFactories?.forEach {
            builder.addConverterFactory(it)
        }
        builder.addConverterFactory(ScalarsConverterFactory.create())
        // Retrofit tries converters in the order added, so caller factories come first and Gson,
        // which accepts any type, comes last.
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.build()
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun setConverterFactories(converterFactories: List<Converter.Factory>) {
        this.converterFactories = converterFactories
    }

    fun attachHook(crashCallback: NetHook?) {
    }

    fun getRetrofitInstance(): Retrofit = retrofit
}
