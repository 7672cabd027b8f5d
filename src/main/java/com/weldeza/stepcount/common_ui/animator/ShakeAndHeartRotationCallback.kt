/*
 * Maps each animated value to rotation at 30 degrees per unit, so 0.5 gives 15 degrees.
 */
package com.weldeza.stepcount.common_ui.animator

import android.view.View

internal class ShakeAndHeartRotationCallback(
    private val view: View
) : (Float) -> Unit {
    override fun invoke(translation: Float) {
        view.rotation = translation * 30f
    }
}
