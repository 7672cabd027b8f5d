/*
 * Shows a web page in a WebView and links it to the app through a JSBuilder bridge. onCreate runs
 * init, which creates the builder and gives it the page and progress clients, then startPage,
 * which binds the bridge, loads the start URL, pushes the VIP payload and subscribes to the view
 * model. Actions from the page go through handleJsAction to the refresh, order, close, paging and
 * copy helpers. View model updates go back to the page through callJsCustomAction. The top-level
 * helpers read and write the activity's public fields, which hold the shared page, loading and
 * order state.
 */
package app.result

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.HandlerThread
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy

import com.chaos.engine.js.builder.JSBuilder
import com.chaos.library.CallbackContext
import com.chaos.library.PluginResult
import com.google.gson.Gson
import com.weldeza.stepcount.mine.R
import com.weldeza.stepcount.mine.api.VipOrder
import com.weldeza.stepcount.mine.vip.IapH5ViewModel

import java.net.URL

import org.alex.alexplugin.AlexChaosPlugin
import org.json.JSONObject

import app.toast.ToastHelper
import app.util.codec.ByteStringDecoder
import app.base.core.privacy.vip.VipSyncManager
import shared.util.common.privacy.web.UrlHelper
import app.encoding.lookup.SdkFacade

/**
 * Compares the action with the activity's decoded action names; a null or unmatched action does
 * nothing except the acknowledgement below. Four branches post their work with runOnUiThread, but
 * the paging branch calls getOrderList directly, asking for currentPage + 1.
 */
private fun handleJsAction(activity: IapH5Activity, action: String?, data: JSONObject, context: CallbackContext?): String {
    when (action) {
        activity.refreshActionName -> activity.runOnUiThread { refreshVip(activity) }
        activity.orderActionName -> activity.runOnUiThread { openOrder(data, activity) }
        activity.closeActionName -> activity.runOnUiThread { closeIfNoHistory(activity) }
        activity.countActionName -> activity.viewModel.getOrderList(activity.viewModel.currentPage + 1)
        activity.copyActionName -> activity.runOnUiThread { copyFromJs(data, activity) }
    }
    // Whatever the action, a non-null callback context always receives an OK result, and the same
    // decoded string is returned to the caller.
    context?.sendPluginResult(PluginResult(PluginResult.Status.OK, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())))
    return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
}

/**
 * This and the next two functions are reply callbacks passed to callJsCustomAction, and each
 * ignores the page's reply.
 */
private fun ackOrders(s: String) {}

private fun ackLoading(s: String) {}

private fun ackVipState(s: String) {}

private fun setPageStartTime(activity: IapH5Activity, l: Long) {
    activity.pageStartTime = l
}

private fun notifyLoading(activity: IapH5Activity, b: Boolean) {
    // A true value also starts a VIP sync before the page is told. The flag goes to the page as
    // its string form, so true is sent as "true".
    if (b) VipSyncManager.INSTANCE.sync(true)
    activity.jsBuilder?.callJsCustomAction(
        activity.loadingActionName,
        JSONObject().put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), b.toString()),
        ::ackLoading
    )
}

private fun setCurrentUrl(activity: IapH5Activity, s: String?) {
    activity.currentUrl = s
}

private fun updateOrders(activity: IapH5Activity, list: List<VipOrder>) {
    // Replaces the cache when nothing is cached yet or currentPage is 1, and otherwise appends.
    // For example, 10 cached orders, currentPage 2 and a list of 5 leave 15 cached, while the same
    // list on page 1 leaves 5.
    if (activity.orders.isNullOrEmpty() || activity.viewModel.currentPage == 1) {
        // take a copy so later addAll calls don't mutate the caller's list
        activity.orders = list.toMutableList()
    } else {
        activity.orders?.addAll(list)
    }
    // Only the incoming page is serialized and sent to the page, not the whole cache.
    val s = Gson().toJson(list)
    activity.jsBuilder?.callJsCustomAction(activity.ordersActionName, JSONObject().put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), s), ::ackOrders)
}

private fun setPageLoading(activity: IapH5Activity, z: Boolean) {
    activity.pageLoading = z
}

private fun openOrder(data: JSONObject, activity: IapH5Activity) {
    // getJSONObject throws if the nested object is missing. The optString and optInt reads below
    // fall back to defaults for absent fields.
    val o = data.getJSONObject(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
    val oid = o.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
    val pkg = o.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
    val url = o.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
    val amountCents = o.optInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
    val currency = o.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
    val productId = o.optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))

    // find matching order in our local cache
    val ord = activity.orders?.find { it.orderId == oid }
    // Only orders already cached by updateOrders can match. An unknown order id makes this a
    // no-op, and no refund request is sent.
    if (ord != null) {
        activity.viewModel.refundOrder(ord, pkg, url, currency, amountCents, productId)
    }
}

private fun setHasError(activity: IapH5Activity, z: Boolean) {
    activity.hasError = z
}

private fun copyFromJs(data: JSONObject, activity: IapH5Activity) {
    // Throws if the nested object is absent, as in openOrder; a missing text field gives
    // optString's default instead.
    val txt = data.getJSONObject(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())).optString(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
    activity.copyText(activity, txt)
}

private fun isPageLoading(activity: IapH5Activity): Boolean {
    return activity.pageLoading
}

private fun refreshVip(activity: IapH5Activity) {
    // Reloading page 1 makes updateOrders replace the cache rather than append, and the VIP
    // payload is then sent again.
    activity.viewModel.getOrderList(1)
    activity.sendVipRequest()
}

private fun closeIfNoHistory(activity: IapH5Activity) {
    // Finishes only when the WebView has no back history; otherwise the close action is ignored.
    if (!activity.findViewById<WebView>(R.id.web_view).canGoBack()) {
        activity.finish()
    }
}

class IapH5Activity : AppCompatActivity() {
    init {
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    val startUrl = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    val ordersActionName = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    val vipActionName = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    val loadingActionName = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    val refreshActionName = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    val orderActionName = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    val closeActionName = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    val copyActionName = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    val countActionName = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

    /**
     * Null until init runs. Every use goes through a safe call, so bridge calls made before init
     * do nothing.
     */
    var jsBuilder: JSBuilder? = null
    /**
     * Set in shouldOverrideUrlLoading, and falls back to startUrl when the URL is null.
     */
    var currentUrl: String? = null
    var orders: MutableList<com.weldeza.stepcount.mine.api.VipOrder>? = null
    var pageStartTime: Long = 0
    /**
     * True from onPageStarted until progress reaches 100.
     */
    var pageLoading: Boolean = false
    /**
     * Cleared on each page start and set by any of the three error callbacks.
     */
    var hasError: Boolean = false


    /**
     * Ties the view model to this activity's viewModelStore; it is created on first access of
     * viewModel.
     */
    private val viewModelLazy = ViewModelLazy(IapH5ViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })
    /**
     * view model.
     */
    val viewModel: IapH5ViewModel by viewModelLazy

    /**
     * The bridge is bound before loadUrl so that actions from the page find a listener. It needs
     * init to have run first, or the bridge binding and the VIP send do nothing.
     */
    fun startPage () {
        bindJsBridge()
        UrlHelper.configure(findViewById<WebView>(R.id.web_view))
        findViewById<WebView>(R.id.web_view).loadUrl(startUrl)
        sendVipRequest()
        observeViewModel()
    }

    /**
     * copy text helper.
     */
    fun copyText(context: Context, txt: String) {
        val clipboard = context.getSystemService(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())) as ClipboardManager
        val clip = ClipData.newPlainText(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), txt)
        // Replaces the primary clip with the text, then shows a toast.
        clipboard.setPrimaryClip(clip)
        ToastHelper.show(context, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    /**
     * hook jsbridge.
     */
    fun bindJsBridge() {
        // If jsBuilder is null the chain stops at the first safe call and no plugin or listener is
        // registered. Otherwise every custom action from the page goes to handleJsAction.
        val p = findViewById<WebView>(R.id.web_view)
        jsBuilder?.setWebView(p)
            ?.setActivity(this@IapH5Activity)
            ?.registerChaosPlugIn(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), AlexChaosPlugin::class.java)
            ?.addCustomActionListener { act, data, ctx ->
                handleJsAction(this@IapH5Activity, act, data, ctx)
            }
            ?.buider()
    }

    /**
     * send the vip action to the page.
     */
    fun sendVipRequest() {
        // Called once at start and again on each refresh action from the page.
        jsBuilder?.callJsCustomAction(vipActionName, JSONObject().put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), SdkFacade.requestPayload()), ::ackVipState)
    }

    /**
     * subscribe to view model streams.
     */
    fun observeViewModel() {
        // Both observers follow this activity's lifecycle. Each order page goes to updateOrders,
        // and each refund result goes to notifyLoading.
        viewModel.orders.observe(this) { list ->
            updateOrders(this@IapH5Activity, list)
        }
        viewModel.refundResult.observe(this) { z ->
            notifyLoading(this@IapH5Activity, z)
        }
    }

    /**
     * sets up the js bridge and the web clients.
     */
    fun init() {
        HandlerThread(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())).start()
        Gson()
        jsBuilder = JSBuilder()
        val wcl = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // The loading overlay is hidden here or when progress reaches 100, whichever comes
                // first.
                findViewById<RelativeLayout>(R.id.loading_layout).setVisibility(View.GONE)
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each new page load resets the shared state: loading on, error cleared, start
                // time recorded and overlay shown.
                setPageLoading(this@IapH5Activity, true)
                setHasError(this@IapH5Activity, false)
                setPageStartTime(this@IapH5Activity, System.currentTimeMillis())
                findViewById<RelativeLayout>(R.id.loading_layout).setVisibility(View.VISIBLE)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Marks the current load as failed; only the next onPageStarted clears the flag.
                setHasError(this@IapH5Activity, true)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                setHasError(this@IapH5Activity, true)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                setHasError(this@IapH5Activity, true)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // capture current url for later reference
                setCurrentUrl(this@IapH5Activity, url ?: startUrl)
                // Returns the superclass result, so the WebView itself still decides how to handle
                // the navigation.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        val wch = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Checking pageLoading makes this branch run once per load even if progress 100 is
                // reported more than once.
                if (newProgress >= 100 && isPageLoading(this@IapH5Activity)) {
                    setPageLoading(this@IapH5Activity, false)
                    findViewById<RelativeLayout>(R.id.loading_layout).setVisibility(View.GONE)
                }
            }
        }
        // Both clients are given to jsBuilder and not set on the WebView here.
        jsBuilder?.setWebViewClient(wcl)
        jsBuilder?.setWebViewChrome(wch)
    }

    override fun onBackPressed() {
        // Back first walks the WebView history. With no history, the activity closes only if the
        // current URL's path is in the allowed array. Any other path, or a URL that cannot be
        // parsed, is caught, and the back press is ignored.
        if (findViewById<WebView>(R.id.web_view).canGoBack()) {
            findViewById<WebView>(R.id.web_view).goBack()
        } else {
            try {
                val url = findViewById<WebView>(R.id.web_view).url
                val path = URL(url).path
                if (arrayOf(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())).contains(path)) {
                    super.onBackPressed()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init and startPage, because both look up views by id.
        setContentView(R.layout.activity_iap_h5)
        init()
        startPage()
    }
}
