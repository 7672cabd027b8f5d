package com.weldeza.stepcount.home.camera.crop.extensions

import android.animation.ValueAnimator
import android.graphics.Matrix
import android.graphics.PointF
import android.view.View

/**
 * animate this view, using [android.view.ViewPropertyAnimator] to update's view's [android.view.View.setScaleX] and [android.view.View.setScaleY]
 * @param currentScale current scale/zoom value, See [android.widget.ImageView]
 * @param futureScale future scale/zoom value to be achieved after animation
 * @param focalPoint point the scaling is centered on
 * @param animationDuration duration of an animation
 * @param onEnd called when the animation has finished
 */
fun View.animateScaleToPoint(
    currentScale: Float,
    futureScale: Float,
    focalPoint: PointF,
    animationDuration: Long,
    onEnd: () -> Unit = {}
) {
    pivotX = focalPoint.x
    pivotY = focalPoint.y
    scaleX = currentScale
    scaleY = currentScale
    animate()
        .scaleX(futureScale)
        .scaleY(futureScale)
        .setDuration(animationDuration)
        .withEndAction { onEnd() }
        .start()
}

/**
 * Animates the values of this matrix towards [target], calling [onUpdate] after every step.
 */
fun Matrix.animateToMatrix(target: Matrix?, animationDuration: Long?, onUpdate: () -> Unit = {}) {
    if (target == null) return
    val startValues = FloatArray(9).also { getValues(it) }
    val targetValues = FloatArray(9).also { target.getValues(it) }
    val currentValues = FloatArray(9)
    ValueAnimator.ofFloat(0f, 1f).apply {
        animationDuration?.let { duration = it }
        addUpdateListener { animator ->
            val fraction = animator.animatedValue as Float
            for (i in 0 until 9) {
                currentValues[i] = startValues[i] + (targetValues[i] - startValues[i]) * fraction
            }
            this@animateToMatrix.setValues(currentValues)
            onUpdate()
        }
        start()
    }
}
