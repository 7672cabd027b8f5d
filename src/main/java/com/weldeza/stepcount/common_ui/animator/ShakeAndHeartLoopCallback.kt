/*
 * Decides the next step after each shake pass: stop if the view's entry was removed, switch to the
 * heart pulse once shakeCount reaches shakeRepeatCount, otherwise restart 300 ms later.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.ValueAnimator
import android.view.View
import com.weldeza.stepcount.tools.runDelayed
import kotlin.jvm.internal.Ref

internal class ShakeAndHeartLoopCallback(
    private val view: View,
    private val shakeCount: Ref.IntRef,
    private val shakeRepeatCount: Int,
    private val duration: Long
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        // 取消了晃动动画
        if (animatorMap[view] == null) return

        // 晃动动画执行完 则执行爱心动画
        if (shakeCount.element >= shakeRepeatCount) {
            // The entry is removed first because playHeartAnimLoop returns early while one exists.
            animatorMap.remove(view)
            view.playHeartAnimLoop(duration = duration)
            return
        }
        runDelayed(300, ShakeAndHeartStartRunnable(animator, shakeCount))
    }
}
