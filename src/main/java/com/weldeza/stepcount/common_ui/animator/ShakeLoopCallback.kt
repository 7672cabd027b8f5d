/*
 * Ends or continues a repeating shake. At the end of each pass it checks animatorMap for
 * cancellation, stops once animateCount reaches repeatCount, and otherwise restarts after 300 ms.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.ValueAnimator
import android.view.View
import com.weldeza.stepcount.tools.runDelayed
import kotlin.jvm.internal.Ref

internal class ShakeLoopCallback(
    private val view: View,
    private val animateCount: Ref.IntRef,
    private val repeatCount: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        // 取消了动画
        if (animatorMap[view] == null) return

        // 动画执行完
        if (animateCount.element >= repeatCount) {
            // Removing the entry leaves no stored animator for this view, so a later
            // playHeartAnimLoop call is no longer blocked.
            animatorMap.remove(view)
            return
        }
        runDelayed(300, ShakeStartRunnable(animator, animateCount))
    }
}
