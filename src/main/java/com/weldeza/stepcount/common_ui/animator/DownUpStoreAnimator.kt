/*
 * Records the up-down animator for its view in animatorMap, which the restart callback checks for
 * cancellation.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.ValueAnimator
import android.view.View

internal class DownUpStoreAnimator(private val view: View) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        animatorMap[view] = animator
    }
}
