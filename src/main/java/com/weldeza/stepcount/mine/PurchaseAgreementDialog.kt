package com.weldeza.stepcount.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base.service.logEvent
import app.base.service.logShowEvent
import app.util.codec.ByteStringDecoder
import app.common.lib.ui.dialog.base.BaseDialog
import app.timer.TickingCountDownTimer
import app.cache.prefetch.CacheApi
import app.device.util.IntentUtils
import com.weldeza.bridge.paster.PasteManager
import com.weldeza.stepcount.mine.api.VipGoods

class PurchaseAgreementDialog(
    context: Context,
    val goods: VipGoods,
    cancelable: Boolean,
    private val onAgree: () -> Unit,
    onCancel: () -> Unit,
    private val agreementType: String,
    private var statusType: String
) : BaseDialog(
    context,
    LayoutInflater.from(context).inflate(R.layout.dialog_purchase_agreement, FrameLayout(context)),
    false
) {

    private var webView: WebView? = null
    private var confirmButton: TextView? = null
    private var closeView: ImageView? = null
    private var priceText: TextView? = null
    private var originalPriceText: TextView? = null

    private var countDownTimer: TickingCountDownTimer? = null

    companion object {
        val TYPE_A = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        val TYPE_B = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun dismiss() {
        countDownTimer?.cancel()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = findViewById<WebView>(R.id.web_view)
        confirmButton = findViewById<TextView>(R.id.tv_confirm)
        closeView = findViewById<ImageView>(R.id.iv_close)
        priceText = findViewById<TextView>(R.id.tv_price)
        originalPriceText = findViewById<TextView>(R.id.tv_original_price)

        // 设置金额文本
        when (goods.equityDurationType) {
            1 -> {
                priceText?.text =
                    "${goods.price}${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}${goods.days - 1}天"
            }

            2 -> {
                priceText?.text =
                    "${goods.price}${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}${goods.days}${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}"
            }
        }
        originalPriceText?.text =
            "${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}${goods.oriPrice}"

        confirmButton?.setOnClickListener {
            onAgree.invoke()
            // 添加埋点
            val event = when (statusType) {
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    when (agreementType) {
                        TYPE_A -> Pair(
                            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )

                        TYPE_B -> Pair(
                            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )

                        else -> null
                    }
                }

                else -> {
                    when (agreementType) {
                        TYPE_A -> Pair(
                            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )

                        TYPE_B -> Pair(
                            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                        )

                        else -> null
                    }
                }
            }
            if (event != null) {
                logEvent(event.first, value = event.second)
            }
            dismiss()
        }

        closeView?.setOnClickListener {
            dismiss()
        }

        if (CacheApi.getInt(
                ByteStringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ), 1
            ) == 1
        ) {
            startCountDown()
        } else {
            confirmButton?.text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        }

        setupWebView()

        when (statusType) {
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                when (agreementType) {
                    TYPE_A -> {
                        logShowEvent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }

                    TYPE_B -> {
                        logShowEvent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }

            else -> {
                when (agreementType) {
                    TYPE_A -> {
                        logShowEvent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }

                    TYPE_B -> {
                        logShowEvent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    }
                }
            }
        }
    }

    private fun startCountDown() {
        countDownTimer = TickingCountDownTimer(6_000L, 1_000L, {
            confirmButton?.text = "${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}$it"
        }, {
            runCatching {
                if (isShowing) {
                    confirmButton?.performClick()
                }
            }
        })
        countDownTimer?.start()
    }

    private fun setupWebView() {
        configureWebSettings()
        webView?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.startsWith(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())) &&
                    !url.startsWith(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                ) {
                    try {
                        val intent = Intent(
                            ByteStringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ), Uri.parse(url)
                        )
                        IntentUtils.startActivity(context, intent)
                    } catch (e: Exception) {
                        Log.e(
                            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            "${ByteStringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            )}${e}"
                        )
                    }
                    return true
                }
                return false
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {

                return true
            }
        }
        webView?.loadUrl(PasteManager.vipPrivacyAgreement)
    }

    private fun configureWebSettings() {
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.setGeolocationEnabled(false)
        settings.setSupportZoom(false)
        settings.loadWithOverviewMode = true
        settings.setBuiltInZoomControls(true)
        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(true)
        settings.supportMultipleWindows()
        settings.setAllowFileAccess(true)
        settings.pluginState = WebSettings.PluginState.ON
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowContentAccess = true
        settings.textZoom = 100


        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(true)
        if (Build.VERSION.SDK_INT > 17) {
            settings.mediaPlaybackRequiresUserGesture = true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }
    }
}
