/*
 * After each pass of an up-down animation, restarts the same animator 300 ms later unless the
 * view's animatorMap entry has been removed.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.ValueAnimator
import android.view.View
import com.weldeza.stepcount.tools.runDelayed

internal class DownUpRestartCallback(private val view: View) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        // 取消了动画
        if (animatorMap[view] == null) return
        runDelayed(
            delayMillis = 300,
            callback = DownUpStartRunnable(animator)
        )
    }
}
