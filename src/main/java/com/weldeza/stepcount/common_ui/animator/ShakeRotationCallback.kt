/*
 * Turns each animated value into rotation at 30 degrees per unit.
 */
package com.weldeza.stepcount.common_ui.animator

import android.view.View

internal class ShakeRotationCallback(private val view: View) : (Float) -> Unit {
    override fun invoke(translation: Float) {
        view.rotation = translation * 30f
    }
}
