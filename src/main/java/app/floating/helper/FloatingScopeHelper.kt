package app.floating.helper

import android.app.Activity
import androidx.annotation.LayoutRes
import app.floating.control.FloatingScopeControl
import com.petterp.floatingx.assist.FxGravity

/** The settings of a floating view shown over one activity's content. */
class FloatingScopeHelper private constructor(builder: Builder) {
    val gravity = builder.gravity
    val offsets = builder.offsets
    val enabled = builder.enabled
    val x = builder.x
    val layoutId = builder.layoutId
    val clickListener = builder.clickListener

    fun attach(activity: Activity): FloatingScopeControl = FloatingScopeControl(activity, this)

    class Builder {
        internal var gravity = FxGravity.RIGHT_OR_BOTTOM
        internal var offsets = floatArrayOf(0f, 0f, 0f, 0f)
        internal var enabled = true
        internal var x = Float.NaN
        internal var layoutId = 0
        internal var clickListener: (() -> Unit)? = null

        fun setGravity(gravity: FxGravity) = apply { this.gravity = gravity }
        fun setOffset(left: Float, top: Float, right: Float, bottom: Float) =
            apply { offsets = floatArrayOf(left, top, right, bottom) }
        fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun setX(x: Float) = apply { this.x = x }
        fun setLayout(@LayoutRes layoutId: Int) = apply { this.layoutId = layoutId }
        fun addClickListener(listener: () -> Unit) = apply { clickListener = listener }
        fun build() = FloatingScopeHelper(this)
    }
}
