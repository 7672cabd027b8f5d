/*
 * Restarts a stored animator; it is scheduled as the delayed step of the up-down loop.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.ValueAnimator

internal class DownUpStartRunnable(private val animator: ValueAnimator) : () -> Unit {
    override fun invoke() {
        animator.start()
    }
}
