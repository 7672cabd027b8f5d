package com.weldeza.net.engine.impl.retrofit

import com.weldeza.net.NetManager
import com.weldeza.net.engine.EngineConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** Makes the Retrofit of an engine request: the app's OkHttp client on the request's base URL. */
object RetrofitFactory {
    @JvmStatic
    fun create(config: EngineConfig): Retrofit {
        val client = NetManager.getInstance().okHttpClient ?: OkHttpClient()
        return Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .callFactory(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
