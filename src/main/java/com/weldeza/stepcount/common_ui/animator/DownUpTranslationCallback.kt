/*
 * Applies each animated value directly as the view's vertical translation.
 */
package com.weldeza.stepcount.common_ui.animator

import android.view.View

internal class DownUpTranslationCallback(private val view: View) : (Float) -> Unit {
    override fun invoke(translation: Float) {
        view.translationY = translation
    }
}
