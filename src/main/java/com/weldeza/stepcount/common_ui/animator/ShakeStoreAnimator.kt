/*
 * Saves the shake animator in animatorMap, where its presence means the loop is still active.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.ValueAnimator
import android.view.View

internal class ShakeStoreAnimator(private val view: View) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        animatorMap[view] = animator
    }
}
