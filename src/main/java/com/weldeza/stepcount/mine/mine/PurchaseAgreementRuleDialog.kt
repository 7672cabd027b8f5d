/*
 * Shows a purchase agreement dialog that lists one goods item's price, duration and start date,
 * plus the price of a second goods item. onCreate binds the views and fills their text. It wires
 * the confirm and close buttons to the caller's callbacks. It then either runs a countdown that
 * keeps confirm unclickable until it ends, or enables confirm at once, as the remote config
 * decides. Analytics events, chosen by ruleKey and dialogType, are reported when the dialog is
 * created and logged on confirm; dismiss cancels the shared countdown timer.
 */
package com.weldeza.stepcount.mine.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base.service.logEvent
import app.base.service.reportEvent
import app.util.codec.ByteStringDecoder
import app.config.RemoteConfig
import app.common.lib.ui.dialog.base.BaseDialog
import app.timer.TickingCountDownTimer
import com.weldeza.stepcount.mine.R
import com.weldeza.stepcount.mine.api.VipGoods
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Each callback runs before the dialog dismisses itself. ruleKey and dialogType only select which
 * analytics event is sent.
 */
class PurchaseAgreementRuleDialog(
    context: Context,
    private val goods: VipGoods,
    private val extraGoods: VipGoods,
    private val onConfirm: (() -> Unit),
    private val onCancel: (() -> Unit),
    private val dialogType: String,//类型
    var ruleKey:String
) :
    BaseDialog(
        context, LayoutInflater.from(context)
            .inflate(R.layout.dialog_purchase_agreement_rule, FrameLayout(context)), false
    ) {

    /**
     * dialogType is compared against these two constants; any other value sends no event on show
     * or confirm.
     */
    companion object {
        @JvmField
        val TYPE_PRIMARY :String = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        @JvmField
        val TYPE_SECONDARY : String = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

    }

    private var confirmButton: TextView? = null
    private var closeButton: ImageView? = null
    private var dateView: TextView? = null
    private var dayView: TextView? = null
    private var priceView: TextView? = null
    private var extraView: TextView? = null

    /**
     * Kept in a field so dismiss can cancel a countdown that is still running.
     */
    private var countDownTimer: TickingCountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        confirmButton = findViewById(R.id.confirm)
        closeButton = findViewById(R.id.close)
        dateView = findViewById(R.id.start_date)
        priceView = findViewById(R.id.price)
        dayView = findViewById(R.id.end_date)
        extraView = findViewById(R.id.extra)

        // formatDate(0) gives today's date as the start date.
        dateView?.text = "${formatDate(0)}:"
        dayView?.visibility = View.GONE

        // If equityDurationType is not 1 to 4, period keeps this initial value.
        var period = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        when (goods.equityDurationType) {
            1 -> period =  ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            2 -> period = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            3 -> period = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            4 -> period =  ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            else -> { // 默认

            }
        }

        // Joins price, days and period into one line, e.g. price, then days, then the period text
        // for the duration type.
        priceView?.text = "${goods.price}${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}${goods.days}${period}${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}"

        extraView?.text = "${extraGoods.extra?.unitSuffix}${extraGoods.price}${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}"

        // Only duration type 1 shows an end date: today plus goods.days, e.g. days = 30 shows the
        // date 30 days from now.
        if (goods.equityDurationType==1){
            dayView?.visibility = View.VISIBLE
            dayView?.text = "${formatDate(goods.days)}:"
        }
        confirmButton?.isSelected = false
        // onConfirm runs first, then the matching event is logged, then the dialog closes.
        confirmButton?.setOnClickListener {
            onConfirm.invoke()
            if (ruleKey == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())){
                if (dialogType == TYPE_PRIMARY){
                    logEvent(event = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        value = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }else if (dialogType == TYPE_SECONDARY){
                    logEvent(event = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        value = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }else{
                if (dialogType == TYPE_PRIMARY){
                    logEvent(event = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        value = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }else if (dialogType == TYPE_SECONDARY){
                    logEvent(event = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                        value = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }

            dismiss()
        }
        // Closing sends no analytics event; it only notifies the caller and dismisses.
        closeButton?.setOnClickListener {
            onCancel.invoke()
            dismiss()
        }

        // When enabled, confirm stays disabled until the countdown finishes; otherwise it is
        // selected and labelled right away.
        if (RemoteConfig.INSTANCE.isDialogEnabled()) {
            startCountDown()
        } else{
            confirmButton?.isSelected = true
            confirmButton?.text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
        // Runs once per onCreate, so this event is reported each time the dialog is built.
        if (ruleKey == ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())){
            if (dialogType == TYPE_PRIMARY){
                reportEvent(event = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }else if (dialogType == TYPE_SECONDARY){
                reportEvent(event = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }else{
            if (dialogType == TYPE_PRIMARY){
                reportEvent(event = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }else if (dialogType == TYPE_SECONDARY){
                reportEvent(event = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
        }

    }

    private fun formatDate(days: Int): String {
        val c = Calendar.getInstance()
        // Calendar.add carries into the month and year, so adding days across a month or year end
        // gives the correct date.
        c.add(Calendar.DAY_OF_YEAR, days)
        // A new formatter with the device's default locale is built on every call.
        val sdf = SimpleDateFormat(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), Locale.getDefault())
        return sdf.format(c.time)
    }

    private fun startCountDown() {
        val sec = RemoteConfig.INSTANCE.getCountdownSeconds()
        // One second is added to the configured value, e.g. 5 seconds gives 6000 ms, ticking every
        // 1000 ms.
        val duration = (sec + 1) * 1_000L
        confirmButton?.isSelected = false
        // The click listener is already set, so clicks are blocked here through isClickable.
        confirmButton?.isClickable = false
        countDownTimer = TickingCountDownTimer(
            duration,
            1_000L,
            { remaining -> confirmButton?.text = "${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}$remaining${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}" },
            {
                // The isShowing check stops the finish callback from updating a dialog that is no
                // longer shown; runCatching discards any exception thrown while updating the
                // views.
                runCatching {
                    if (isShowing) {
                        confirmButton?.isClickable = true
                        confirmButton?.isSelected = true
                        confirmButton?.text = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                    }
                }

            },
        ).also { it.start() }
    }

    /**
     * The timer is cancelled before the dialog closes, so its tick and finish callbacks stop
     * touching the views.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        super.dismiss()
    }


}
