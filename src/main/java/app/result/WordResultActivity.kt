package app.result

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.activity.stack.camera.ResultImageStore
import app.bridge.net.GsonHelper
import app.toast.ToastHelper
import com.weldeza.stepcount.home.CommonResultActivity
import com.weldeza.stepcount.home.data.WordResultEntity

/**
 * Text recognition result: the lines the server read on the picture, one a line. Retry asks the
 * server again, three times at most.
 */
open class WordResultActivity : CommonResultActivity() {
    private var retryCount = 0

    override fun layoutId(): Int = R.layout.activity_text_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = cameraConfig?.title
        findViewById<ImageView>(R.id.iv_image).setImageBitmap(ResultImageStore.primaryBitmap)
        findViewById<View>(R.id.ll_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_retry).setOnClickListener {
            if (retryCount > 2) {
                ToastHelper.show(this, getString(R.string.camera_retry_limit))
            } else {
                retryCount++
                initData()
            }
        }
    }

    /** The text to show for the server's answer; empty when it read nothing. */
    open fun parse(result: String): String {
        val entity = GsonHelper.parse(result, WordResultEntity::class.java)
        return entity.words_result.orEmpty().mapNotNull { it?.words }.joinToString("\n")
    }

    override fun logTextResult(result: String?) {
        super.logTextResult(result)
        if (isFinishing || isDestroyed) return
        val text = result?.let { runCatching { parse(it) }.getOrNull() }.orEmpty()
        findViewById<TextView>(R.id.tv_result).text = text
        findViewById<View>(R.id.tv_empty).visibility = if (text.isEmpty()) View.VISIBLE else View.GONE
    }
}
