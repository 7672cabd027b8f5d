/*
 * Shows a recognition result for a captured image: it parses a JSON result string into one of
 * several result shapes, chosen by the result page type in `cameraConfig`, and puts the parsed
 * items into the list. Multi-item results are sorted by descending score, then reduced to `Common`
 * rows for `WineAdapter`. A loading dialog is shown from `initViews` and dismissed in
 * `onResultLoaded` or `onDestroy`. The retry control either resubmits the stored bitmap or reruns
 * the base `initData`, depending on its current text. The home and back paths open the home class
 * from `ServiceBridge` when the session is logged in, and `MainActivity` otherwise.
 */
package app.result

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.codec.ByteStringDecoder
import app.bridge.net.GsonHelper
import app.ui.WineAdapter
import app.ui.dialog.CachePrefix
import app.toast.ToastHelper
import app.bridge.service.ServiceBridge
import app.activity.stack.camera.ResultImageStore
import app.module.core.ServiceLocator
import app.core.base.config.SessionConfig
import com.weldeza.bridge.home.ResultType
import com.weldeza.stepcount.common_ui.widget.dialog.LoadingDialog
import com.weldeza.stepcount.home.CommonResultActivity
import com.weldeza.stepcount.home.R
import com.weldeza.stepcount.home.data.Common
import com.weldeza.stepcount.home.data.ImageResult
import com.weldeza.stepcount.home.data.Multi
import com.weldeza.stepcount.home.data.MultiResult
import com.weldeza.stepcount.home.data.WineResult
import java.util.Collections
import java.util.Comparator

class ResultActivity : CommonResultActivity() {

    companion object {
        init {
            // Decoded once at class load; the value is not kept.
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Counts reloads started from the retry control. It is never reset, so the cap in
     * `onRetryClick` applies to the whole life of this activity instance.
     */
    private var retryCount = 0
    /**
     * Set only in `initViews` and cleared in `onResultLoaded` or `onDestroy`, so a non-null value
     * means the dialog may still be on screen.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Built on first access, which `onCreate` triggers when it attaches the adapter. An int is
     * read through `CachePrefix.get` with two decoded keys, and only the value 1 sets the
     * adapter's flag to true; any other value gives false.
     */
    val adapter: WineAdapter by lazy {
        val isCachePrefix = CachePrefix.get(
            this,
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        ) == 1
        WineAdapter(isCachePrefix)
    }

    /**
     * The superclass handles the back press first, then the next screen is chosen by login state.
     * In both branches this activity finishes, so it is not left under the new screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (ServiceLocator.get(SessionConfig::class.java).isLoggedIn()) {
            val config = ServiceLocator.get(ServiceBridge::class.java)
            val classCls = config.getHomeClass()
            val intent = Intent(this, classCls)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list view is optional here; if the layout lacks it, no layout manager or adapter is
        // attached and later `setNewInstance` calls only update the adapter's data.
        findViewById<RecyclerView>(R.id.rv_result)?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        val config = cameraConfig
        // A null config or title sets the text to null, which leaves the title empty.
        findViewById<TextView>(R.id.tv_title).text = config?.title
        // `primaryBitmap` may be null, and `setImageBitmap(null)` simply shows no image.
        findViewById<ImageView>(R.id.iv_image)?.setImageBitmap(ResultImageStore.primaryBitmap)
        findViewById<ImageView>(R.id.iv_home)?.setOnClickListener { navigateHome(it) }
        findViewById<LinearLayout>(R.id.ll_back)?.setOnClickListener { onCloseClick(it) }
        // `tv_title` and `tv_retry` are used without a null check, so both must exist in the
        // content view, or `onCreate` throws.
        findViewById<TextView>(R.id.tv_retry).setOnClickListener { onRetryClick(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the activity's window when the result
        // never arrived.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun layoutId(): Int {
        return R.layout.activity_result
    }

    override fun initViews() {
        super.initViews()
        // A dialog shown on a finishing or destroyed activity has no valid window, so it is only
        // created while the activity is alive.
        if (!isFinishing && !isDestroyed) {
            loadingDialog = LoadingDialog(this)
            loadingDialog?.show()
        }
    }

    override fun onResultLoaded() {
        super.onResultLoaded()
        // When the activity is already going away, the dialog is left for `onDestroy` to dismiss.
        if (!isFinishing && !isDestroyed) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Turns the raw result text into list rows. Every empty case shows `tv_empty`, hides the list
     * and sets the retry text to a decoded string. `onRetryClick` compares against that text, so
     * these assignments decide what a later retry tap does.
     */
    override fun logTextResult(result: String?) {
        super.logTextResult(result)
        if (isFinishing || isDestroyed) {
            return
        }
        // Null or empty text is the only path that also hides the retry control, so no retry is
        // offered for a missing response.
        if (result.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_retry)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
            findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            return
        }
        try {
            val config = cameraConfig
            // A null config, a null result page or a type not listed below falls into the empty
            // `else` branch, which leaves the screen unchanged.
            val type = config?.resultPage?.type
            when (type) {
                // Items of this type are already `Common`, so they are sorted in place and handed
                // to the adapter without mapping.
                ResultType.TYPE_COMMON -> {
                    val imageResult = GsonHelper.parse(result, ImageResult::class.java)
                    val list = imageResult.result
                    if (list.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        // The sort runs before `toMutableList()`, so the copy given to the adapter
                        // keeps the descending-score order.
                        sortImage(imageResult)
                        adapter.setNewInstance(imageResult.result.toMutableList())
                    }
                }
                // This branch and the car, fruit, vegetable, animal and plant branches share the
                // same steps. Parse as `MultiResult`, sort by score, and map each item's `score`
                // and `name` into a `Common`.
                ResultType.TYPE_MULTIPLE_BODY -> {
                    val multiResult = GsonHelper.parse(result, MultiResult::class.java)
                    val list = multiResult.result
                    if (list.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        sortMulti(multiResult)
                        // The mapping keeps the sorted order, so the highest-scoring item becomes
                        // the first row.
                        val commons = multiResult.result.map {
                            Common(
                                score = it.score,
                                keyword = it.name
                            )
                        }.toMutableList()
                        adapter.setNewInstance(commons)
                    }
                }
                ResultType.TYPE_CAR -> {
                    val multiResult = GsonHelper.parse(result, MultiResult::class.java)
                    val list = multiResult.result
                    if (list.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        sortMulti(multiResult)
                        val commons = multiResult.result.map {
                            Common(
                                score = it.score,
                                keyword = it.name
                            )
                        }.toMutableList()
                        adapter.setNewInstance(commons)
                    }
                }
                // Rows here take their score from `probability`, while `sortMulti` orders the
                // items by `score`. The displayed values therefore need not appear in descending
                // order.
                ResultType.TYPE_LOGO -> {
                    val multiResult = GsonHelper.parse(result, MultiResult::class.java)
                    val list = multiResult.result
                    if (list.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        sortMulti(multiResult)
                        val commons = multiResult.result.map {
                            Common(
                                score = it.probability,
                                keyword = it.name
                            )
                        }.toMutableList()
                        adapter.setNewInstance(commons)
                    }
                }
                ResultType.TYPE_FRUIT -> {
                    val multiResult = GsonHelper.parse(result, MultiResult::class.java)
                    val list = multiResult.result
                    if (list.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        sortMulti(multiResult)
                        val commons = multiResult.result.map {
                            Common(
                                score = it.score,
                                keyword = it.name
                            )
                        }.toMutableList()
                        adapter.setNewInstance(commons)
                    }
                }
                ResultType.TYPE_VEGETABLES -> {
                    val multiResult = GsonHelper.parse(result, MultiResult::class.java)
                    val list = multiResult.result
                    if (list.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        sortMulti(multiResult)
                        val commons = multiResult.result.map {
                            Common(
                                score = it.score,
                                keyword = it.name
                            )
                        }.toMutableList()
                        adapter.setNewInstance(commons)
                    }
                }
                // The wine result holds one item rather than a list, so emptiness is a null check
                // and at most one row is shown.
                ResultType.TYPE_RED_WINE -> {
                    val wineResult = GsonHelper.parse(result, WineResult::class.java)
                    val item = wineResult.result
                    if (item == null) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        // The row's score is the constant 0.8f, not a value from the response; the
                        // keyword is the item's `wineNameCn`.
                        val common = Common(
                            score = 0.8f,
                            keyword = item.wineNameCn
                        )
                        adapter.setNewInstance(mutableListOf(common))
                    }
                }
                // Like the logo branch, the rows show `probability` while the order comes from
                // `score`.
                ResultType.TYPE_FOOD -> {
                    val multiResult = GsonHelper.parse(result, MultiResult::class.java)
                    val list = multiResult.result
                    if (list.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        sortMulti(multiResult)
                        val commons = multiResult.result.map {
                            Common(
                                score = it.probability,
                                keyword = it.name
                            )
                        }.toMutableList()
                        adapter.setNewInstance(commons)
                    }
                }
                ResultType.TYPE_ANIMAL -> {
                    val multiResult = GsonHelper.parse(result, MultiResult::class.java)
                    val list = multiResult.result
                    if (list.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        sortMulti(multiResult)
                        val commons = multiResult.result.map {
                            Common(
                                score = it.score,
                                keyword = it.name
                            )
                        }.toMutableList()
                        adapter.setNewInstance(commons)
                    }
                }
                ResultType.TYPE_PLANT -> {
                    val multiResult = GsonHelper.parse(result, MultiResult::class.java)
                    val list = multiResult.result
                    if (list.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_result).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_retry).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    } else {
                        sortMulti(multiResult)
                        val commons = multiResult.result.map {
                            Common(
                                score = it.score,
                                keyword = it.name
                            )
                        }.toMutableList()
                        adapter.setNewInstance(commons)
                    }
                }
                else -> {}
            }
        } catch (e: Throwable) {
            // Errors while parsing or showing the result are ignored.
        }
    }

    /**
     * Sorts `data.result` in place, highest score first, so callers must sort before copying the
     * list.
     */
    fun sortImage(data: ImageResult) {
        // A positive difference returns -1, which puts `o1` first. Scores 0.3, 0.9 and 0.5 come
        // out as 0.9, 0.5 and 0.3, and equal scores give 0.
        Collections.sort(data.result, Comparator<Common?> { o1, o2 ->
            if (o1?.score != null && o2?.score != null) {
                val item = o1.score - o2.score
                when {
                    item > 0 -> -1
                    item < 0 -> 1
                    else -> 0
                }
            } else {
                // A null item or null score compares as equal to the other element, so it is not
                // moved relative to it by this comparison.
                0
            }
        })
    }

    /**
     * Same descending order as `sortImage`, applied in place to `Multi` items and read only from
     * their `score` field.
     */
    fun sortMulti(data: MultiResult) {
        Collections.sort(data.result, Comparator<Multi?> { o1, o2 ->
            if (o1?.score != null && o2?.score != null) {
                val item = o1.score - o2.score
                when {
                    item > 0 -> -1
                    item < 0 -> 1
                    else -> 0
                }
            } else {
                0
            }
        })
    }

    /**
     * Unlike `onBackPressed`, this method does not finish the activity, so the result screen stays
     * in the back stack under the home screen.
     */
    private fun navigateHome(v: View) {
        if (ServiceLocator.get(SessionConfig::class.java).isLoggedIn()) {
            val config = ServiceLocator.get(ServiceBridge::class.java)
            val classCls = config.getHomeClass()
            val intent = Intent(this, classCls)
            startActivity(intent)
        } else {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onCloseClick(v: View) {
        // Plain close: no navigation target is started, so the previous activity in the stack is
        // shown.
        finish()
    }

    // Depending on the retry view's current text, shows the captured image again
    // or reloads the result, with a limited number of reloads.
    private fun onRetryClick(v: View) {
        // When the retry text equals this decoded string, the tap resubmits the stored bitmap
        // through `onBitmapReady` and does not count as a reload. If the store holds no bitmap,
        // the tap does nothing.
        if (findViewById<TextView>(R.id.tv_retry).text.toString() == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            val bitmap = ResultImageStore.primaryBitmap
            if (bitmap != null) {
                onBitmapReady(bitmap)
            }
            return
        }
        // The check comes before the increment, so reloads run at counts 0, 1 and 2. From the
        // fourth tap on, only the decoded toast message is shown. For example, three taps trigger
        // three `initData` calls and the fourth shows the toast.
        if (retryCount > 2) {
            ToastHelper.show(this, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        retryCount++
        super.initData()
    }

}
