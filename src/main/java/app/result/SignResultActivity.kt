package app.result

import app.bridge.net.GsonHelper
import com.weldeza.stepcount.home.data.SignResultEntity

/** Landmark (sign) recognition result: the landmark the server named. */
class SignResultActivity : WordResultActivity() {
    override fun parse(result: String): String =
        GsonHelper.parse(result, SignResultEntity::class.java).result?.landmark.orEmpty()
}
