/*
 * Shows a non-cancelable new-user dialog with claim and skip choices that skips on its own after a
 * six-second countdown. onCreate logs an event, picks the banner image, wires the claim image,
 * countdown text and confirm text to the two callbacks, then starts the timer. Each skip path,
 * whether a tap or the timeout, calls onSkip before dismiss. dismiss cancels and clears the timer,
 * so a closed dialog stops getting countdown callbacks.
 */
package com.weldeza.stepcount.mine.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.util.codec.ByteStringDecoder
import app.timer.TickingCountDownTimer
import dialog.LoadingDialog2
import app.activity.stack.camera.CameraLauncher
import app.module.core.ModuleRegistry
import app.base.service.logActionEvent
import app.base.service.logEvent
import com.weldeza.stepcount.mine.R

/**
 * 新用户弹窗，倒计时结束后自动放弃
 */
class MineNewUserDialog(
    context: Context,
    private val onConfirm: () -> Unit,   // 领取回调
    private val onSkip: () -> Unit,      // 放弃/超时后回调
) : LoadingDialog2(
    context,
    LayoutInflater.from(context).inflate(
        R.layout.dialog_mine_new_user,
        FrameLayout(context) // 仅用于 LayoutInflater 生成 contentView，传入一个临时根节点即可
    ),
    -1,
    -1, 0, 0.7f
) {
    private var countDownTimer: TickingCountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Outside taps and the back key can't close it, so it closes only through the claim,
        // confirm, skip or countdown-finish handlers.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        // 统一埋点
        ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()).logEvent()
        val iv_banner = findViewById<ImageView>(R.id.iv_banner)
        // The banner changes only when the CameraLauncher module reports ready; otherwise the
        // layout's own image stays.
        if (ModuleRegistry.get(CameraLauncher::class.java).isReady()) {
            iv_banner.setImageResource(R.drawable.bg_new_user)
        }

        // Claim runs onConfirm, then closes the dialog and stops the timer, then logs two action
        // events.
        findViewById<ImageView>(R.id.iv_claim)?.setOnClickListener {
            onConfirm.invoke()
            dismiss()
            // 统一埋点
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()).logActionEvent(
                failType = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()).logActionEvent(
                failType = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
                source = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
        // Tapping the countdown text skips early, and dismiss cancels the timer so its finish
        // callback can't call onSkip a second time.
        findViewById<TextView>(R.id.tv_countdown)?.setOnClickListener {
            onSkip.invoke()
            dismiss()
            // 统一埋点
            ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()).logActionEvent(
                failType = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
            )
        }
        // Runs the same confirm-and-close path as the claim image but logs nothing.
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }

        // 运行6秒自动放弃
        initFiveCountDownTimer()
    }

    /**
     * Counts down 6000 ms in 1000 ms ticks, and each tick rewrites the countdown text as a decoded
     * prefix followed by the seconds left.
     */
    fun initFiveCountDownTimer() {
        countDownTimer = TickingCountDownTimer(
            6000L, 1000L,
            { leftSecond ->
                val mTvCountDown = findViewById<TextView>(R.id.tv_countdown)
                mTvCountDown?.text = "${ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())}$leftSecond"
            },
            {
                // 统一埋点
                ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()).logActionEvent(
                    failType = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                // On timeout the dialog gives up for the user, so the skip path runs exactly as if
                // the countdown text had been tapped.
                onSkip.invoke()
                dismiss()
            }
        )
        countDownTimer?.start()
    }

    /**
     * Cancelling after super.dismiss and nulling the field stops further ticks or finish callbacks
     * on a closed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }

}
