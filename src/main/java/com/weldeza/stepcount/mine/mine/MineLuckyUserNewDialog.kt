/*
 * Shows a non-cancellable offer dialog for a VipGoods item, with its name and price, an agreement
 * checkbox and agree and decline buttons, and reports each choice to the caller through onAgree or
 * onDecline. Every page view and button click is logged under an event name picked from pageType:
 * two known values, or a default for anything else. Agreeing needs the checkbox ticked; if it is
 * not ticked, a PrivacyAgreementDialog is shown first, and accepting it completes the agreement.
 * Remote config sets the checkbox's starting state, whether the agreement controls are shown, and
 * the subtitle's text and size.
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
import app.bridge.service.ServiceBridge
import app.base.service.logEvent
import app.base.service.logPageView
import app.core.base.config.SessionConfig
import app.module.core.ServiceLocator
import app.config.RemoteConfig
import app.privacy.PrivacyAgreementDialog
import dialog.LoadingDialog2
import app.util.codec.ByteStringDecoder
import com.weldeza.bridge.paster.PasteManager
import com.weldeza.stepcount.mine.R
import com.weldeza.stepcount.mine.api.VipGoods

class MineLuckyUserNewDialog(
    context: Context,
    private val goods: VipGoods,
    private val onAgree: () -> Unit,
    private val onDecline: () -> Unit,
    private val pageType: String
) : LoadingDialog2(context, LayoutInflater.from(context).inflate(R.layout.dialog_mine_lucky_user_new, FrameLayout(context)), -1, -1, 0, 0.7f
) {

    /**
     * The constructor's context is kept here so the PrivacyAgreementDialog opened from a click
     * listener gets the same context this dialog was built with.
     */
    private val dialogContext: Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning off outside-touch and back-key cancelling means the dialog only closes through
        // the agree or decline paths below.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Any pageType that matches neither of the first two branches falls to the else name, so
        // unknown types are still logged.
        val eventName = when (pageType) {
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        logPageView(eventName)
        // The price is placed between a fixed prefix and suffix, while priceAmount below shows the
        // bare number.
        findViewById<TextView>(R.id.priceText).text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) + goods.price + ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        findViewById<TextView>(R.id.priceAmount).text = goods.price.toString()
        findViewById<TextView>(R.id.goodsName).text = goods.goodsName.toString()
        val checkbox = findViewById<ImageView>(R.id.checkbox)
        // The checkbox starts ticked when remote config reports the privacy agreement as already
        // accepted, so such users skip the extra agreement dialog.
        checkbox.isSelected = RemoteConfig.INSTANCE.isPrivacyAgreed()
        checkbox.setOnClickListener {
            // isSelected is the only record of the tick; the agree handler reads it again on every
            // click.
            findViewById<ImageView>(R.id.checkbox).isSelected = !findViewById<ImageView>(R.id.checkbox).isSelected
        }
        // The decline click is logged before onDecline runs, and the dialog is dismissed only
        // after the callback returns.
        findViewById<ImageView>(R.id.declineButton).setOnClickListener {
            val clickEvent: String
            val label: String
            when (pageType) {
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    clickEvent = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    label = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    clickEvent = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    label = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                else -> {
                    clickEvent = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    label = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
            logEvent(clickEvent, label = label)
            onDecline.invoke()
            dismiss()
        }
        findViewById<ImageView>(R.id.agreeButton).setOnClickListener {
            val clickEvent: String
            val label: String
            when (pageType) {
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    clickEvent = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    label = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()) -> {
                    clickEvent = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    label = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                else -> {
                    clickEvent = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    label = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
            logEvent(clickEvent, label = label)
            // Without the agreement ticked, ask for it first and continue once accepted
            if (!findViewById<ImageView>(R.id.checkbox).isSelected) {
                // Accepting in the second dialog ticks this checkbox, logs the agreement, calls
                // onAgree and then dismisses this dialog, so the whole agree path finishes from
                // that callback.
                val dialog = PrivacyAgreementDialog(
                    dialogContext,
                    {
                        findViewById<ImageView>(R.id.checkbox).isSelected = true
                        logEvent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), action = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), label = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        onAgree.invoke()
                        dismiss()
                    },
                    ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), pageType
                )
                dialog.show()
                // Returning here keeps onAgree from running before the agreement is accepted and
                // from running a second time once it is.
                return@setOnClickListener
            }
            logEvent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), action = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), label = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            onAgree.invoke()
        }

        // The safe call lets a layout without an agreement link still build the dialog.
        findViewById<TextView>(R.id.agreementLink)?.setOnClickListener {
            val agreementUrl = PasteManager.vipPrivacyAgreement
            val bridge = ServiceLocator.get(ServiceBridge::class.java)
            // Logged-in users get the agreement URL through an Intent built from a parsed Uri;
            // everyone else opens it through the bridge's openPage, using the clicked view's
            // context.
            if (ServiceLocator.get(SessionConfig::class.java).isLoggedIn()) {
                context.startActivity(Intent(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(agreementUrl)))
            } else {
                bridge.openPage(it.context, ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), agreementUrl)
            }
        }

        // Hide the agreement controls when they are not required
        if (!RemoteConfig.INSTANCE.isSplashEnabled()) {
            // Hiding the checkbox does not change its selected state, so the agree button still
            // follows the value set from isPrivacyAgreed.
            findViewById<ImageView>(R.id.checkbox).visibility = View.GONE
            findViewById<TextView>(R.id.subtitle).visibility = View.GONE
            findViewById<ImageView>(R.id.agreementLink).visibility = View.GONE
        }

        // This runs after the visibility step, so the subtitle gets its text and size even when it
        // is hidden.
        applySubtitle()
    }

    /**
     * The size from remote config is applied in dip units, and both lookups use safe calls, so a
     * layout without a subtitle is skipped quietly.
     */
    fun applySubtitle() {
        val textSize = RemoteConfig.INSTANCE.getSubtitleSize()
        findViewById<TextView>(R.id.subtitle)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
        findViewById<TextView>(R.id.subtitle)?.text = RemoteConfig.INSTANCE.getSubtitle()
    }
}
