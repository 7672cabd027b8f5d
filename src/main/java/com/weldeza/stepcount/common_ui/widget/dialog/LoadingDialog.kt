/*
 * Shows a loading dialog built from the dialog_loading layout, with an optional message, that the
 * user cannot cancel and that can close itself after a delay. show guards against showing twice
 * and, when autoDismiss is set, hands closeCallback to postDelayed with 5000 ms. onDismiss,
 * registered in onCreate on the dialog itself, removes that callback so an early dismiss leaves
 * nothing pending, then runs onDismissCallback.
 */
package com.weldeza.stepcount.common_ui.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import dialog.LoadingDialog2
import com.weldeza.stepcount.common_ui.R
import com.weldeza.stepcount.tools.HandlerUtilsKt.postDelayed
import com.weldeza.stepcount.tools.removeCallback

class LoadingDialog(
    context: Context,
    var text: String? = null,
    val onDismissCallback: (() -> Unit)? = null,
    val autoDismiss: Boolean = false
) :
    LoadingDialog2(context, LayoutInflater.from(context).inflate(R.layout.dialog_loading, FrameLayout(context)), -1, 0, 0, 0f, 56, null),
    DialogInterface.OnDismissListener {

    val closeCallback: () -> Unit = {
        if (isShowing){
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setOnDismissListener(this)
        bindMessage()
    }

    override fun onDismiss(dialog: DialogInterface) {
        removeCallback(closeCallback)
        onDismissCallback?.invoke()
    }

    override fun show() {
        if (!isShowing){
            super.show()
            if (autoDismiss) {
                postDelayed(5000L, closeCallback)
            }
        }
    }

    fun bindMessage() {
        // A null or empty text leaves the layout's own message in tv_loading_text unchanged.
        if (!TextUtils.isEmpty(text)) {
            findViewById<TextView>(R.id.tv_loading_text).setText(text)
        }
    }

    companion object
}
