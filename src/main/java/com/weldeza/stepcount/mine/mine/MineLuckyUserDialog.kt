package com.weldeza.stepcount.mine.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.weldeza.bridge.paster.PasteManager
import com.weldeza.stepcount.mine.R
import com.weldeza.stepcount.mine.api.VipGoods
import app.config.RemoteConfig
import core.lib.common.dialog.AppRegistry
import app.util.codec.ByteStringDecoder
import dialog.LoadingDialog2
import core.lib.module.EventLogger
import app.module.core.ServiceLocator
import core.lib.module.privacy.PrivacyService
import app.bridge.service.ServiceBridge

/**
 * Purchase confirmation dialog for a VIP goods offer, with an optional agreement checkbox.
 */
class MineLuckyUserDialog(
    context: Context,
    private val goods: VipGoods,
    private val onSubmit: (() -> Unit),
    private val onCancel: (() -> Unit),
    private val mode: String
) : LoadingDialog2(
    context,
    LayoutInflater.from(context).inflate(R.layout.dialog_mine_lucky_user, FrameLayout(context)),
    -1,
    -1
) {

    private val ctx = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        EventLogger.logShow(
            when {
                mode == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                mode == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                else -> ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        )

        EventLogger.logShow(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))

        findViewById<TextView>(R.id.tv_title).text =
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                goods.price +
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

        findViewById<TextView>(R.id.tv_price).text = goods.price.toString()
        findViewById<TextView>(R.id.tv_goods_name).text = goods.goodsName.toString()

        val agreeCheck = findViewById<ImageView>(R.id.iv_agree)
        agreeCheck.isSelected = RemoteConfig.isAgreeChecked()
        agreeCheck.setOnClickListener {
            agreeCheck.isSelected = !agreeCheck.isSelected
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            val eventId: String
            val veParam: String
            when {
                mode == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    eventId = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    veParam = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                mode == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    eventId = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    veParam = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                else -> {
                    eventId = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    veParam = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
            EventLogger.log(eventId = eventId, veParam = veParam)
            onCancel()
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_buy).setOnClickListener {
            val eventId: String
            val veParam: String
            when {
                mode == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    eventId = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    veParam = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                mode == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    eventId = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    veParam = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                else -> {
                    eventId = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    veParam = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
            EventLogger.log(eventId = eventId, veParam = veParam)
            if (!agreeCheck.isSelected) {
                // Ask for the agreement first; confirming it checks the box and continues the purchase.
                AppRegistry(ctx, {
                    agreeCheck.isSelected = true
                    EventLogger.log(
                        eventId = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        userData = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        veParam = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    onSubmit()
                    dismiss()
                }, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), mode).show()
            } else {
                EventLogger.log(
                    eventId = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    userData = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    veParam = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                onSubmit()
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_privacy)?.setOnClickListener {
            val url = PasteManager.vipPrivacyAgreement
            val service = ServiceLocator.get(ServiceBridge::class.java)
            if (ServiceLocator.get(PrivacyService::class.java).isAgreed()) {
                val uri = Uri.parse(url)
                val intent = Intent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), uri)
                context.startActivity(intent)
            } else {
                service.openUrl(
                    it.context,
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    url
                )
            }
        }

        if (!RemoteConfig.isSplashEnabled()) {
            findViewById<ImageView>(R.id.iv_agree).visibility = View.GONE
            findViewById<TextView>(R.id.tv_agree_tip).visibility = View.GONE
            findViewById<View>(R.id.tv_privacy).visibility = View.GONE
        }
        applyRemoteText()
    }

    fun applyRemoteText() {
        val fontSize = RemoteConfig.fontSize()
        findViewById<TextView>(R.id.tv_agree_tip)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        findViewById<TextView>(R.id.tv_agree_tip)?.text = RemoteConfig.tipText()
    }
}
