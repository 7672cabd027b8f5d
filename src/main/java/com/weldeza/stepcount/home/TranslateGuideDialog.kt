/*
 * Shows a guide dialog from the dialog_translate_guide layout whose image is the resource passed
 * as imageResId. Back and outside touches are disabled in onCreate, so the confirm text is the
 * only way the user can close it. The dialog listens to its own dismiss, which removes
 * closeCallback.
 */
package com.weldeza.stepcount.home

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import dialog.LoadingDialog2
import com.weldeza.stepcount.tools.removeCallback

class TranslateGuideDialog(context: Context, val imageResId: Int) :
    LoadingDialog2(context, LayoutInflater.from(context).inflate(R.layout.dialog_translate_guide, FrameLayout(context)), -1, -2, 0, 0.9f),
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
        // imageResId must name a drawable resource, since it goes straight to setImageResource.
        findViewById<ImageView>(R.id.iv_translate_guide).setImageResource(imageResId)
        findViewById<TextView>(R.id.tv_translate_confirm).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        removeCallback(closeCallback)
    }
}
