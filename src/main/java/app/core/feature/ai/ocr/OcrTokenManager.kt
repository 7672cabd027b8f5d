package app.core.feature.ai.ocr

import app.encoding.lookup.SdkFacade
import com.google.gson.JsonParser
import com.weldeza.bridge.paster.PasteManager
import okhttp3.FormBody
import okhttp3.Request

/**
 * The recognition server's access token: asked for with the app's client id and secret (the
 * settings "ocr_client_id" / "ocr_client_secret") at the server named by PasteManager.hostName,
 * and kept until the next one.
 */
object OcrTokenManager {
    private const val TOKEN_PATH = "/oauth/2.0/token"

    @Volatile
    private var token: String = ""

    @JvmStatic
    fun clientId(): String = SdkFacade.getConfig("ocr_client_id", "")

    @JvmStatic
    fun clientSecret(): String = SdkFacade.getConfig("ocr_client_secret", "")

    /** The server's access token for these credentials, or null when it refused or could not be reached. */
    @JvmStatic
    fun requestToken(clientId: String, clientSecret: String): String? {
        val body = FormBody.Builder()
            .add("grant_type", "client_credentials")
            .add("client_id", clientId)
            .add("client_secret", clientSecret)
            .build()
        val request = try {
            Request.Builder().url(PasteManager.hostName + TOKEN_PATH).post(body).build()
        } catch (e: IllegalArgumentException) {
            return null
        }
        return try {
            OcrClient.http.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return null
                val json = JsonParser.parseString(response.body?.string() ?: return null).asJsonObject
                json.get("access_token")?.takeIf { !it.isJsonNull }?.asString
            }
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun saveToken(token: String) {
        this.token = token
    }

    @JvmStatic
    fun getToken(): String = token
}
