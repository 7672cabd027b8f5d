package app.result

import app.bridge.net.GsonHelper
import com.weldeza.stepcount.home.data.ImageSingleResult

/** Flower recognition result: each name the server gave, best first, with its description. */
class ResultActivity2 : WordResultActivity() {
    override fun parse(result: String): String =
        GsonHelper.parse(result, ImageSingleResult::class.java).result.orEmpty()
            .sortedByDescending { it.score }
            .joinToString("\n") { it.name + " " + it.baike_info?.description.orEmpty() }
}
