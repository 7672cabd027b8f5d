package com.weldeza.stepcount.home.data

import android.graphics.RectF

/**
 * One counted object on the picture: its box and its marker state. 0 recognised, 3 a recognised
 * one the user took away, 1 added by the user, 2 an added one taken away again. The last tap on it
 * is kept for the marker dot.
 */
class AiResult(val rect: RectF) {
    var state: Int = 0
    var downX: Float = 0f
    var downY: Float = 0f

    fun setClickPosition(x: Float, y: Float) {
        downX = x
        downY = y
    }

    fun isInArea(x: Float, y: Float): Boolean = rect.contains(x, y)
}
