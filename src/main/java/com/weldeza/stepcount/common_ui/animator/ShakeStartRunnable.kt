/*
 * Restarts the shake animator and increments animateCount, which ShakeLoopCallback compares with
 * repeatCount to end the loop.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

internal class ShakeStartRunnable(
    private val animator: ValueAnimator,
    private val animateCount: Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        animator.start()
        animateCount.element++
    }
}
