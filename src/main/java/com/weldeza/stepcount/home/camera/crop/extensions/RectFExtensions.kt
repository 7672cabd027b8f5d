/*
 * Tweens a RectF in place from its current edges to a target over a given duration, passing this
 * same rectangle to the callback on every frame.
 */
package com.weldeza.stepcount.home.camera.crop.extensions

import android.animation.ValueAnimator
import android.graphics.RectF

/**
 * Animates your rectangle to destination
 */
fun RectF.animateTo(to: RectF?, animationDuration: Long, onUpdate: (RectF) -> Unit = {}) {
    if (to == null) return
    // This copy is needed so that each frame interpolates from the starting edges rather than from
    // edges that have already moved.
    val from = RectF(this)
    ValueAnimator.ofFloat(0f, 1f).apply {
        duration = animationDuration
        addUpdateListener { animator ->
            val fraction = animator.animatedValue as Float
            this@animateTo.set(
                from.left + (to.left - from.left) * fraction,
                from.top + (to.top - from.top) * fraction,
                from.right + (to.right - from.right) * fraction,
                from.bottom + (to.bottom - from.bottom) * fraction
            )
            onUpdate(this@animateTo)
        }
        start()
    }
}
