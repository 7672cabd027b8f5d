/*
 * Runs a looping scale pulse on a view and stores its animator in the shared animatorMap, so a
 * second call returns early while an entry exists. Removing the entry stops further repeats.
 */
package com.weldeza.stepcount.common_ui.animator

import android.animation.Animator
import android.view.View
import com.weldeza.stepcount.tools.runDelayed
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared by every animation helper here. A missing entry for a view is read as "cancelled" by the
 * restart callbacks.
 */
val animatorMap = ConcurrentHashMap<View, Animator>()

/**
 * 播放心跳动画
 */
fun View.playHeartAnimLoop(
    duration: Long = 1000,
    fs: FloatArray = floatArrayOf(1f, 0.9f, 0.8f, 0.9f, 1f, 1.1f, 1.2f, 1.1f, 1f)
) {
    // 已经在执行中
    if (animatorMap[this] != null) return
    ViewTransitionHelper.playLoop(duration, storeAnimator = { animator ->
        animatorMap[this] = animator
    }, onReverseEnd = { animator ->
        // 未被取消则延迟300ms后再次播放
        if (animatorMap[this] == null) return@playLoop
        runDelayed(300) {
            // Skips the restart if the entry was removed or replaced during the 300 ms delay.
            if (animatorMap[this] !== animator) return@runDelayed
            animator.start()
        }
    }, transform = { scale ->
        scaleX = scale
        scaleY = scale
    }, values = *fs
    )
}
