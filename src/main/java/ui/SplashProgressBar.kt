package ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

/** The splash's progress bar: runs from 0 to 100 over a given time, then calls back. */
class SplashProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    private var animator: ValueAnimator? = null

    init {
        max = 100
    }

    /** Shows the bar running with no end in sight (no network). */
    fun start() {
        isIndeterminate = true
    }

    fun setProgress(durationMillis: Long, onFull: () -> Unit) {
        isIndeterminate = false
        animator?.cancel()
        animator = ValueAnimator.ofInt(progress, 100).apply {
            duration = durationMillis
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Int
                if (progress >= 100) onFull()
            }
            start()
        }
    }

    fun pause() {
        animator?.pause()
    }

    fun resume() {
        animator?.resume()
    }

    fun finish() {
        animator?.cancel()
        progress = 100
    }
}
