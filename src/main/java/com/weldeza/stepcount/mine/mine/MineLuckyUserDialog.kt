/*
 * Shows a non-cancelable purchase confirmation for one VIP goods offer and logs analytics events
 * whose ids depend on mode. The close button logs, calls onCancel and dismisses. The buy button
 * logs, then either submits at once when the agreement image is selected or first opens
 * PrivacyAgreementDialog, whose confirm callback selects it, logs, submits and dismisses.
 * RemoteConfig supplies the initial agreement state, whether the agreement row is visible, and the
 * tip text size and content.
 */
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
import app.privacy.PrivacyAgreementDialog
import app.util.codec.ByteStringDecoder
import dialog.LoadingDialog2
import app.base.service.logEvent
import app.base.service.logShowEvent
import app.module.core.ServiceLocator
import core.lib.common.privacy.PrivacyState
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
    -1, 0, 0.7f
) {

    /**
     * Keeps the constructor context as a property so the buy listener can build
     * PrivacyAgreementDialog with it.
     */
    private val ctx = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both outside-touch and back cancellation off, the close and buy handlers are the
        // ways this dialog leaves the screen.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // The show event name is picked by comparing mode against two decoded values in order, so
        // the first match wins and any other mode falls to the else value.
        logShowEvent(
            when {
                mode == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                mode == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) ->
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                else -> ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        )

        // A second show event is logged for every mode.
        logShowEvent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))

        // The title is built by string concatenation: a decoded prefix, the price, then a decoded
        // suffix.
        findViewById<TextView>(R.id.tv_title).text =
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                goods.price +
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

        findViewById<TextView>(R.id.tv_price).text = goods.price.toString()
        findViewById<TextView>(R.id.tv_goods_name).text = goods.goodsName.toString()

        val agreeCheck = findViewById<ImageView>(R.id.iv_agree)
        // A selected image means the agreement is accepted, and the buy handler reads this state
        // on each click.
        agreeCheck.isSelected = RemoteConfig.INSTANCE.isAgreeChecked()
        agreeCheck.setOnClickListener {
            agreeCheck.isSelected = !agreeCheck.isSelected
        }

        // Logging happens before onCancel, and dismiss comes last, so the event is recorded even
        // if the callback changes state.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            val eventId: String
            val veParam: String
            // The branches follow the same order as the show event. eventId and veParam are vals
            // assigned in every branch, which Kotlin requires before they are read.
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
            logEvent(eventId, label = veParam)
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
            logEvent(eventId, label = veParam)
            // When the image is not selected, onSubmit and dismiss run only from the agreement
            // dialog's callback. Leaving that dialog without confirming keeps this one open with
            // nothing submitted.
            if (!agreeCheck.isSelected) {
                // Ask for the agreement first; confirming it checks the box and continues the purchase.
                PrivacyAgreementDialog(ctx, {
                    // Marking the box as selected here means a later buy click takes the direct
                    // path.
                    agreeCheck.isSelected = true
                    logEvent(
                        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        action = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        label = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    )
                    onSubmit()
                    dismiss()
                }, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), mode).show()
            } else {
                logEvent(
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    action = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    label = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                onSubmit()
                dismiss()
            }
        }

        // The safe call skips wiring when the layout has no tv_privacy view.
        findViewById<TextView>(R.id.tv_privacy)?.setOnClickListener {
            val url = PasteManager.vipPrivacyAgreement
            val service = ServiceLocator.get(ServiceBridge::class.java)
            // Once privacy is agreed, the URL is opened by an Intent with a decoded action.
            // Otherwise it goes through ServiceBridge.openPage using the view's context.
            if (PrivacyState.isAgreed()) {
                val uri = Uri.parse(url)
                val intent = Intent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), uri)
                context.startActivity(intent)
            } else {
                service.openPage(
                    it.context,
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    url
                )
            }
        }

        // These three views are hidden only when splash is disabled. The buy handler still checks
        // agreeCheck.isSelected, so the agreement dialog can appear even while the checkbox is
        // hidden.
        if (!RemoteConfig.INSTANCE.isSplashEnabled()) {
            findViewById<ImageView>(R.id.iv_agree).visibility = View.GONE
            findViewById<TextView>(R.id.tv_agree_tip).visibility = View.GONE
            findViewById<View>(R.id.tv_privacy).visibility = View.GONE
        }
        // Runs after the views exist, so the remote size and text override what the layout sets.
        applyRemoteText()
    }

    /**
     * It is public and uses safe calls, so a caller can reapply the remote size and tip text to
     * tv_agree_tip. The size is set in sp units from an integer converted to float.
     */
    fun applyRemoteText() {
        val fontSize = RemoteConfig.INSTANCE.fontSize()
        findViewById<TextView>(R.id.tv_agree_tip)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        findViewById<TextView>(R.id.tv_agree_tip)?.text = RemoteConfig.INSTANCE.tipText()
    }
}
