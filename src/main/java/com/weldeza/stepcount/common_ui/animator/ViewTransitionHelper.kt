/*
 * Creates float ValueAnimators and provides listener classes, usable as plain function values,
 * that react to animation updates, starts and ends. animateGroup and playLoop both animate the
 * given values, pass each animated Float to a callback and hand a lambda to AnimatorCallbacks for
 * end handling. The fade listeners share one Ref.BooleanRef direction flag: FadeToggleListener
 * flips it and may replay the animator, and FadeUpdateListener reports it on each frame. The
 * remaining listeners forward an event to an optional callback, passing a stored animator.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import app.ui.animation.AnimatorCallbacks
import com.weldeza.stepcount.tools.HandlerUtilsKt.postDelayed
import kotlin.jvm.internal.Ref

/**
 * 过渡动画助手
 */
object ViewTransitionHelper {
    fun animateGroup(
        duration: Long = 700L, interpolator: Interpolator? = null,
        startCallback: ((ValueAnimator) -> Unit)? = null,
        endCallback: ((ValueAnimator) -> Unit)? = null,
        updateCallback: ((Float) -> Unit)? = null,
        vararg fs: Float
    ) {
        ValueAnimator.ofFloat(*fs)
            .setDuration(duration)
            .apply {
                this.interpolator = interpolator
                // The cast holds because ofFloat only produces Float values.
                addUpdateListener { onAnimationUpdate(updateCallback, it) }
                addListener(AnimatorCallbacks(null, { endCallback?.invoke(this) }, null, null))
                // Runs synchronously before start(), so anything the callback sets on the animator
                // applies from the first frame.
                startCallback?.invoke(this)
                start()
            }
    }

    /**
     * Plays the values forth and back once; [onReverseEnd] decides whether it plays again.
     */
    fun playLoop(
        duration: Long,
        storeAnimator: (Animator) -> Unit,
        onReverseEnd: (Animator) -> Unit,
        transform: (Float) -> Unit,
        vararg values: Float
    ) {
        val animator = ValueAnimator.ofFloat(*values).setDuration(duration)
        animator.addUpdateListener { transform(it.animatedValue as Float) }
        animator.addListener(AnimatorCallbacks(null, { onReverseEnd(animator) }, null, null))
        // The caller gets the animator before start(), so it holds a reference from the very first
        // frame.
        storeAnimator(animator)
        animator.start()
    }

    fun onAnimationUpdate(callback: ((Float) -> Unit)?, animator: ValueAnimator) {
        callback?.invoke(animator.animatedValue as Float)
    }

    /**
     *  一个属性值渐变用于界面渐隐渐现动画切换
     */
    class FadeUpdateListener(
        private val originView: View, private val targetView: View,
        private val updateCallback: ((Float, Boolean) -> Unit)?,
        private val isReserve: Ref.BooleanRef
    ) : (Float) -> Unit {

        override fun invoke(value: Float) {
            // The two alphas always sum to 1: at 0.4 the origin shows at 0.6 and the target at
            // 0.4.
            originView.alpha = (1f - value)
            targetView.alpha = value
            updateCallback?.invoke(value, isReserve.element)
        }
    }

    /**
     *  一个属性值渐变用于界面渐隐渐现动画切换
     *  循环动画的实现  isLoop
     */
    class FadeToggleListener(
        private val isReserve: Ref.BooleanRef, private val isLoop: Boolean,
        private val delayStepDuration: Long, private val endCallback: ((Boolean) -> Unit)?,
        private val originView: View,
        private val targetView: View,

        ) : (ValueAnimator) -> Unit {
        override fun invoke(animator: ValueAnimator) {
            // Flipping first makes the flag name the next run: from false, a forward end sets true
            // and schedules reverse(); that reverse's end sets false and schedules start().
            isReserve.element = !isReserve.element  //  动画方向取反
            if (isLoop) {
                postDelayed(delayStepDuration) {
                    // If either view is not visible, nothing replays the animator, so the loop
                    // stops here.
                    if (originView.visibility != View.VISIBLE || targetView.visibility != View.VISIBLE) return@postDelayed
                    if (isReserve.element) animator.reverse()   //  已经取反
                    else animator.start()
                }
            }
            // Called at once with the new direction, before the delayed replay runs.
            endCallback?.invoke(isReserve.element)
        }

    }

    /**
     * 变换动画的结束回调
     */
    class TransformEndListener(private val endCallback: (() -> Unit)?) : (Animator) -> Unit {
        override fun invoke(animator: Animator) {
            endCallback?.invoke()
        }

    }

    /**
     * 组动画的结束回调处理
     */
    class AnimateGroupEndListener(
        private val endCallback: ((ValueAnimator) -> Unit)?,
        private val syncAnim: ValueAnimator
    ) : (Animator) -> Unit {
        /**
         * Ignores the animator passed in and hands the stored syncAnim to the callback.
         */
        override fun invoke(animator: Animator) {
            endCallback?.invoke(syncAnim)
        }

    }

    /**
     * 动画开始回调
     */
    class AnimateStartListener(
        private val startCallback: ((ValueAnimator) -> Unit)?,
        private val syncAnim: ValueAnimator
    ) : (Animator) -> Unit {
        /**
         * Ignores the animator passed in and forwards syncAnim to the start callback.
         */
        override fun invoke(animator: Animator) {
            startCallback?.invoke(syncAnim)
        }

    }

    /**
     * 动画结束回调
     */
    class AnimateEndListener(
        private val endCallback: ((ValueAnimator) -> Unit)?,
        private val syncAnim: ValueAnimator
    ) : (Animator) -> Unit {
        /**
         * Ignores the animator passed in and forwards syncAnim to the end callback.
         */
        override fun invoke(animator: Animator) {
            endCallback?.invoke(syncAnim)
        }

    }
}
