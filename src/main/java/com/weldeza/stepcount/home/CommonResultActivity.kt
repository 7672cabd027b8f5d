/*
 * Shows the outcome of an AI pass over a captured image and leaves the layout and display hooks to
 * subclasses. At creation, initData encodes the shared primary bitmap as base64 JPEG into
 * ResultImageStore and reads the camera config and result text from the intent. A lifecycle
 * coroutine then either runs detection through ImageSaver, or fetches an OCR token and calls
 * OcrClient on the IO dispatcher. Detection results are sorted, kept in results for hit-testing
 * with findResultAt, and drawn as markers on a mutable copy of the image. requestSaveImage
 * configures a storage-permission callback that writes a bitmap to the gallery.
 */
package com.weldeza.stepcount.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.analytics.events.EventLoggerKt
import app.activity.stack.camera.ResultImageStore
import app.activity.stack.camera.ResultLabels
import android.media.MediaScannerConnection
import app.ai.callback.ResultCallback
import app.ai.save.ImageSaver
import app.core.feature.ai.image.util.Base64Helper
import app.core.feature.ai.image.util.DetectHelper
import app.core.feature.ai.ocr.OcrClient
import app.core.feature.ai.ocr.OcrTokenManager
import app.core.feature.ext.saveBitmap
import app.core.feature.ext.showToast
import app.core.ui.common.activity.BaseActivity
import app.core.feature.util.StringDecoder
import lib.permission.core.ConfigCreator
import lib.permission.core.ListCallback
import com.weldeza.bridge.home.CameraConfig
import com.weldeza.bridge.home.ResultType
import com.weldeza.stepcount.home.data.AiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.encoding.lookup.SdkFacade
import java.io.ByteArrayOutputStream

abstract class CommonResultActivity : BaseActivity() {

    var cameraConfig: CameraConfig? = null
        private set
    /**
     * Set true once detection returns a list, and false when it returns null or the save call
     * throws.
     */
    var isBusy: Boolean = false
    var tracker: ImageSaver? = null
        private set
    private var resultText: String? = null
    /**
     * Starts at Float.MAX_VALUE so that the first comparison in updateMinRadius always takes a
     * real side length.
     */
    var dotRadius: Float = Float.MAX_VALUE
        private set
    /**
     * Detection results in top-to-bottom order, replaced on each successful callback and searched
     * by findResultAt.
     */
    val results: ArrayList<AiResult> = ArrayList()

    open fun initViews() {}

    open fun onResultLoaded() {}

    /**
     * Subclasses return true to hold back the onResultLoaded call that follows the OCR path.
     */
    open fun hasPendingResult(): Boolean {
        return false
    }

    abstract fun layoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initData()
    }

    fun initData() {
        initViews()
        // The saver must exist before the coroutine below calls it.
        tracker = ImageSaver()
        val img = ResultImageStore.primaryBitmap
        if (img != null) {
            val os = ByteArrayOutputStream()
            // Encodes at JPEG quality 100. The base64 text becomes the OCR input, and the same
            // bitmap object is stored as the secondary image used by detection.
            img.compress(Bitmap.CompressFormat.JPEG, 100, os)
            val bytes = os.toByteArray()
            val b64 = Base64Helper.encode(bytes)
            ResultImageStore.secondaryBitmap = img
            ResultImageStore.primaryText = b64
        }
        // The safe cast leaves cameraConfig null when the extra is missing or of another type.
        // Every later type check then sees a null type.
        cameraConfig = intent.getSerializableExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as? CameraConfig
        // Falls back to a decoded default when the intent carries no text extra.
        resultText = intent.getStringExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            ?: StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val page = cameraConfig?.resultPage?.type?.let { ResultLabels.getLabel(it) }
        EventLoggerKt.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), resultText, null, page, null, null, null, null, null, null, null, null, null, null, null, null, null, System.currentTimeMillis())
        lifecycleScope.launch {
            // Detection types mark objects on the image; all other types go through OCR.
            if (DetectHelper.isDetectType(cameraConfig?.resultPage?.type)) {
                // Without an image the coroutine ends here, so onResultLoaded is not called on
                // this path.
                if (ResultImageStore.secondaryBitmap == null) return@launch
                // Only exceptions thrown while tracker.save is being called are caught here; the
                // callback body runs outside this catch unless save invokes it directly.
                val outcome = runCatching {
                    val bitmap = ResultImageStore.secondaryBitmap
                    tracker?.save(bitmap, DetectHelper.detectLabel(cameraConfig?.resultPage?.type), object : ResultCallback {
                        override fun onStart() {}

                        override fun onResult(list: ArrayList<AiResult>?) {
                            var bitmap: Bitmap? = null
                            // A null list counts as a failure: a toast is shown, the busy flag is
                            // cleared, and subclasses get the unmarked primary bitmap through
                            // onBitmapReady.
                            if (list == null) {
                                showToast(SdkFacade.getContext(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                isBusy = false
                                onResultLoaded()
                                val original = ResultImageStore.primaryBitmap
                                if (original != null) {
                                    onBitmapReady(original)
                                }
                                return
                            }
                            isBusy = true
                            val processed = ResultImageStore.secondaryBitmap
                            if (processed != null) {
                                // The copy is mutable ARGB_8888, so markers are drawn on it and
                                // not on the stored image.
                                bitmap = processed.copy(Bitmap.Config.ARGB_8888, true)
                            }
                            // Number the results from top to bottom.
                            list.sortWith(Comparator { first, second -> (first.rect.top - second.rect.top).toInt() })
                            results.clear()
                            results.addAll(list)
                            updateMinRadius(list)
                            // Shape 0 selects ovals, so detection markers are drawn as ovals in
                            // the decoded colour.
                            drawResults(bitmap, list, StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                            logResultShown(bitmap, list.size)
                            onResultLoaded()
                        }
                    })
                }
                if (outcome.isFailure) {
                    onResultLoaded()
                    isBusy = false
                }
                return@launch
            }
            // The token request runs on the IO dispatcher, and a non-empty reply is saved before
            // recognition reads it through getToken.
            val result = withContext(Dispatchers.IO) {
                OcrTokenManager.requestToken(OcrTokenManager.clientId(), OcrTokenManager.clientSecret())
            }
            if (!result.isNullOrEmpty()) {
                OcrTokenManager.saveToken(result)
            }
            val ocrResult = withContext(Dispatchers.IO) {
                // Flower and translate types pass an extra decoded argument; every other type uses
                // the three-argument call.
                if (cameraConfig?.resultPage?.type == ResultType.TYPE_FLOWER) {
                    OcrClient.recognize(OcrTokenManager.getToken(), ResultImageStore.primaryText, resultUrl(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                } else if (cameraConfig?.resultPage?.type != ResultType.TYPE_TRANSLATE) {
                    OcrClient.recognize(OcrTokenManager.getToken(), ResultImageStore.primaryText, resultUrl())
                } else {
                    OcrClient.recognize(OcrTokenManager.getToken(), ResultImageStore.primaryText, resultUrl(),
                        StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
            logTextResult(ocrResult)
            // In this class hasPendingResult is false, so onResultLoaded always runs after OCR
            // unless a subclass overrides it.
            if (!hasPendingResult()) onResultLoaded()
        }
    }

    /**
     * Yields an empty string when the config, its result page or its URL is null.
     */
    private fun resultUrl(): String = cameraConfig?.resultPage?.url ?: ""

    /**
     * Returns the first result, in the sorted order, whose isInArea accepts the point. It returns
     * null when the list is empty or nothing is hit.
     */
    fun findResultAt(x: Float, y: Float): AiResult? {
        if (results.size > 0) {
            for (i in 0 until results.size) {
                val result = results[i]
                if (result.isInArea(x, y)) return result
            }
        }
        return null
    }

    open fun onBitmapReady(bitmap: Bitmap) {}

    open fun logResultShown(bitmap: Bitmap?, total: Int) {
        // Skips logging once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            val page = cameraConfig?.resultPage?.type?.let { ResultLabels.getLabel(it) }
            EventLoggerKt.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), resultText, null, page, null, null, null, null, null, null, null, null, null, null, null, null, null, System.currentTimeMillis())
        }
    }

    open fun logTextResult(result: String?) {
        // Skips logging once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            val page = cameraConfig?.resultPage?.type?.let { ResultLabels.getLabel(it) }
            EventLoggerKt.logEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), resultText, null, page, null, null, null, null, null, null, null, null, null, null, null, null, null, System.currentTimeMillis())
        }
    }

    /**
     * Takes the shortest box side over all results and scales it by 0.3, with a floor of 6. For
     * boxes 40x20 and 30x50 the minimum is 20, giving 6; a single 100x80 box gives 24. An empty
     * list gives 6 directly.
     */
    private fun updateMinRadius(results: ArrayList<AiResult>) {
        if (results.size == 0) {
            dotRadius = 6f
        } else {
            for (result in results) {
                val min = Math.min(result.rect.width(), result.rect.height())
                dotRadius = Math.min(dotRadius, min)
            }
            dotRadius *= 0.3f
            if (dotRadius < 6f) dotRadius = 6f
        }
    }

    /**
     * Synchronized on the activity, so concurrent calls never draw at the same time.
     */
    @Synchronized
    fun drawResults(canvas: Bitmap?, results: ArrayList<AiResult>, colorHex: String?, shape: Int) {
        // A null bitmap or an empty list draws nothing.
        if (canvas == null || results.size == 0) return
        val canvas = Canvas(canvas)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL_AND_STROKE
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        val baseColor = Color.parseColor(colorHex)
        // Border and fill share the base RGB: the border is fully opaque and the fill uses alpha
        // 100.
        val borderColor = Color.argb(255, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
        val fillColor = Color.argb(100, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
        var totalSize = 0f
        for (result in results) {
            // Text size is the average of half the shorter side of each box. Boxes 40x20 and 60x60
            // give (10 + 30) / 2 = 20.
            totalSize += Math.min(result.rect.width(), result.rect.height()) * 0.5f
        }
        val textSize = totalSize / results.size
        // The index advances for every result, so a label always equals its position in the sorted
        // list, counting from 1.
        var index = 1
        for (result in results) {
            val rectF = result.rect
            if (result.state == 0) {
                paint.style = Paint.Style.FILL
                paint.color = fillColor
                if (shape == 0) {
                    canvas.drawOval(rectF, paint)
                } else {
                    canvas.drawRect(rectF, paint)
                }
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                paint.color = borderColor
                if (shape == 0) {
                    canvas.drawOval(rectF, paint)
                } else {
                    canvas.drawRect(rectF, paint)
                }
                paint.textSize = textSize
                paint.style = Paint.Style.FILL
                paint.color = Color.WHITE
                val text = index.toString()
                val textWidth = paint.measureText("$index")
                // Centres the number across the box by subtracting the measured text width from
                // the box width.
                val x = rectF.left + (rectF.width() - textWidth) / 2f
                // Because ascent is negative, subtracting descent and ascent places the baseline
                // so the glyphs sit centred vertically in the box.
                val y = (rectF.height() - paint.descent() - paint.ascent()) / 2f + rectF.top
                canvas.drawText(text, x, y, paint)
            } else if (result.state == 3) {
                paint.style = Paint.Style.FILL
                paint.color = Color.TRANSPARENT
                if (shape == 0) {
                    canvas.drawOval(rectF, paint)
                } else {
                    canvas.drawRect(rectF, paint)
                }
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                paint.color = Color.TRANSPARENT
                if (shape == 0) {
                    canvas.drawOval(rectF, paint)
                } else {
                    canvas.drawRect(rectF, paint)
                }
                paint.textSize = textSize
                paint.style = Paint.Style.FILL
                paint.color = Color.WHITE
                val text = ""
                val textWidth = paint.measureText("$index")
                val x = rectF.left + (rectF.width() - textWidth) / 2f
                val y = (rectF.height() - paint.descent() - paint.ascent()) / 2f + rectF.top
                canvas.drawText(text, x, y, paint)
            } else {
                // Touched points: red for state 1, transparent otherwise.
                val dotPaint = Paint()
                dotPaint.style = Paint.Style.FILL
                dotPaint.color = if (result.state == 1) Color.RED else Color.TRANSPARENT
                // Uses the radius from updateMinRadius, centred on the result's downX and downY.
                canvas.drawCircle(result.downX, result.downY, dotRadius, dotPaint)
            }
            index++
        }
    }

    fun requestSaveImage(bitmap: Bitmap?) {
        // Asks for read and write external storage as a single group.
        val permission = ConfigCreator.create(this)
        permission.setPermissionGroups(arrayOf(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)))
        permission.setCallback(object : ListCallback {
            override fun onGranted(permissions: List<String>, all: Boolean) {
                if (bitmap != null) {
                    runCatching {
                        val date = System.currentTimeMillis()
                        // The name is the current milliseconds, an underscore and a random double
                        // in [0, 100), for example "<millis>_37.52".
                        val fileName = "$date" + "_" + (Math.random() * 100)
                        val path = saveBitmap(bitmap, SdkFacade.getContext(), fileName, mode = 0).toString()
                        // Asks the media scanner to index the saved file so it shows in media
                        // providers. Any exception from saving or scanning is swallowed by
                        // runCatching.
                        MediaScannerConnection.scanFile(SdkFacade.getContext(), arrayOf(path), null, null)
                    }.exceptionOrNull()
                }
            }

            override fun onDenied(permissions: List<String>, never: Boolean) {
                // On denial the user sees a decoded toast and nothing is saved.
                showToast(this@CommonResultActivity, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        })
    }
}
