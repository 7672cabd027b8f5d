/*
 * Stores the shake animator in animatorMap so the loop callback can tell it was not cancelled.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.ValueAnimator
import android.view.View

internal class ShakeAndHeartStoreAnimator(private val view: View) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        animatorMap[view] = animator
    }
}
