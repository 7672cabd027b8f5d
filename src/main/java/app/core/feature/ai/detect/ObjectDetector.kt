package app.core.feature.ai.detect

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import app.ai.callback.ResultCallback
import app.core.feature.ai.image.util.Base64Helper
import app.core.feature.ai.ocr.OcrClient
import app.core.feature.ai.ocr.OcrTokenManager
import com.google.gson.JsonParser
import com.weldeza.stepcount.home.data.AiResult
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors

/**
 * Counts objects of one kind on a picture: sends it to the recognition server's detection
 * (the "label" parameter names the kind) and hands back one box per object found, in the
 * picture's pixels, on the main thread. A failed request or an unreadable answer gives null.
 */
class ObjectDetector {
    fun detect(bitmap: Bitmap?, label: String, callback: ResultCallback) {
        callback.onStart()
        if (bitmap == null) {
            main.post { callback.onResult(null) }
            return
        }
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        val image = Base64Helper.encode(out.toByteArray())
        worker.execute {
            val answer = OcrClient.recognize(OcrTokenManager.getToken(), image, DETECT_PATH, "label=$label")
            val list = answer?.let { parse(it) }
            main.post { callback.onResult(list) }
        }
    }

    companion object {
        const val DETECT_PATH = "/rest/2.0/image-classify/v1/detect"
        private val worker = Executors.newSingleThreadExecutor()
        private val main = Handler(Looper.getMainLooper())

        /** The boxes of an answer {"results":[{"location":{"left","top","width","height"}}]}; null if it has none. */
        @JvmStatic
        fun parse(json: String): ArrayList<AiResult>? = try {
            val root = JsonParser.parseString(json).asJsonObject
            val results = root.getAsJsonArray("results")
            if (results == null) null else ArrayList<AiResult>().apply {
                for (item in results) {
                    val loc = item.asJsonObject.getAsJsonObject("location")
                    val left = loc.get("left").asFloat
                    val top = loc.get("top").asFloat
                    add(AiResult(RectF(left, top, left + loc.get("width").asFloat, top + loc.get("height").asFloat)))
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
