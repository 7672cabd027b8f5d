package app.floating.control

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.floating.helper.FloatingScopeHelper

/** Shows and hides a floating view over an activity's content, placed as its helper says. */
class FloatingScopeControl(private val activity: Activity, private val helper: FloatingScopeHelper) {
    private var view: View? = null

    val isShowing: Boolean
        get() = view?.parent != null

    fun show() {
        if (!helper.enabled || isShowing || helper.layoutId == 0) return
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val floating = LayoutInflater.from(activity).inflate(helper.layoutId, content, false)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, helper.gravity.value)
        params.setMargins(helper.offsets[0].toInt(), helper.offsets[1].toInt(),
            helper.offsets[2].toInt(), helper.offsets[3].toInt())
        if (!helper.x.isNaN()) floating.x = helper.x
        floating.setOnClickListener { helper.clickListener?.invoke() }
        content.addView(floating, params)
        view = floating
    }

    fun hide() {
        view?.let { (it.parent as? FrameLayout)?.removeView(it) }
        view = null
    }
}
