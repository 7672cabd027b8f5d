package com.weldeza.net

import app.net.logging.LoggingInterceptor
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import u924u936u92eu947.u92eu924u935u94du930u92eu94du936_2
import u924u936u92eu947.u92eu93eu92e_2

class NetManager {

    companion object {

        @Volatile
        private var instance: NetManager? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: NetManager().also { instance = it }
            }
    }

    private lateinit var baseUrl: String

    var okHttpClient: OkHttpClient? = null
    private var converterFactories: List<u92eu924u935u94du930u92eu94du936_2>? = null
    private var interceptors: MutableList<Interceptor> = mutableListOf()
    val retrofit: u92eu93eu92e_2 by lazy {
        val builder = u92eu93eu92e_2.u936u930u947u94du924()
        builder.`शरे्त`(baseUrl)
        okHttpClient = okHttpClient ?: OkHttpClient.Builder().build()
        val clientBuilder = okHttpClient!!.newBuilder()
        for (interceptor in interceptors) {
            clientBuilder.addInterceptor(interceptor)
        }
        clientBuilder.addInterceptor(LoggingInterceptor())
        okHttpClient = clientBuilder.build()
        builder.`शरे्त`(okHttpClient as Call.Factory)
        converterFactories?.forEach {
            builder.`शरे्त`(it)
        }
        builder.`शरे्त`(u924u936u92eu947.u924u930.u936u93fu92eu930.u936u930u947u94du924.`शरे्त`())
        builder.`शरे्त`(u924u936u92eu947.u924u930.u936u930u947u94du924.u936u930u947u94du924.`शरे्त`())
        builder.`शरे्त`()
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun setConverterFactories(converterFactories: List<u92eu924u935u94du930u92eu94du936_2>) {
        this.converterFactories = converterFactories
    }

    fun attachHook(crashCallback: NetHook) {
    }

    fun getRetrofitInstance(): u92eu93eu92e_2 = retrofit
}
