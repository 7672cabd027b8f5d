package app.core.feature.ai.ocr

import com.weldeza.bridge.paster.PasteManager
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Sends a picture to the recognition server: a form post of the Base64 picture (and the type's
 * extra parameters, "name=value" pairs joined by '&') to the type's path at PasteManager.hostName,
 * with the access token in the query. Answers the server's JSON, or null on an error.
 */
object OcrClient {
    internal val http: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    @JvmStatic
    @JvmOverloads
    fun recognize(token: String, image: String?, path: String, params: String = ""): String? {
        if (image.isNullOrEmpty()) return null
        val form = FormBody.Builder().add("image", image)
        for (pair in params.split('&')) {
            val i = pair.indexOf('=')
            if (i > 0) form.add(pair.substring(0, i), pair.substring(i + 1))
        }
        val url = PasteManager.hostName + path + "?access_token=" + URLEncoder.encode(token, "UTF-8")
        val request = try {
            Request.Builder().url(url).post(form.build()).build()
        } catch (e: IllegalArgumentException) {
            return null
        }
        return try {
            http.newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
