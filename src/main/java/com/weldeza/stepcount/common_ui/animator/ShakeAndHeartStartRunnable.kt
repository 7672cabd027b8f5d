/*
 * Restarts the shake animator and bumps the shared counter that ShakeAndHeartLoopCallback compares
 * against the repeat limit.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

internal class ShakeAndHeartStartRunnable(
    private val animator: ValueAnimator,
    private val shakeCount: Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        animator.start()
        shakeCount.element++
    }
}
