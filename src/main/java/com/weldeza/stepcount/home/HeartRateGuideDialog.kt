/*
 * Shows a full-screen guide dialog from the dialog_heart_rate_guide layout, pinned to the top with
 * its own background and the status bar hidden. Touches outside do not close it, but the back key
 * closes it and also finishes the host activity. The skip text dismisses it and stores true
 * through CachePrefix under a decoded key. The guide image starts MainActivity and then dismisses.
 * Every dismissal only removes closeCallback, since the dialog listens to its own dismiss.
 */
package com.weldeza.stepcount.home

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.core.feature.util.StringDecoder
import app.ui.dialog.CachePrefix
import dialog.LoadingDialog2
import com.weldeza.stepcount.tools.removeCallback
import app.encoding.lookup.SdkFacade
import app.result.MainActivity

class HeartRateGuideDialog(context: Context) :
    LoadingDialog2(context, LayoutInflater.from(context).inflate(R.layout.dialog_heart_rate_guide, FrameLayout(context)), -1, -1, 0, 0f, 0x30, null),
    DialogInterface.OnDismissListener {

    val hostContext: Context = context

    val closeCallback: () -> Unit = {
        if (isShowing){
            dismiss()
        }
    }

    /**
     * Backing out of the guide also leaves the hosting screen, but only when the host is an
     * Activity that is not already finishing or destroyed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        hostContext?.apply {
            if (this is Activity && !this.isFinishing && !this.isDestroyed) {
                this.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setOnDismissListener(this)

        window?.apply {
            this.attributes.gravity = Gravity.TOP
            setLayout(
                MATCH_PARENT,
                MATCH_PARENT
            )
            this.setBackgroundDrawableResource(R.drawable.bg_heart_rate_guide)
            // API 30 and later hide the status bar through the window insets controller; older
            // versions use the fullscreen window flag instead.
            if (Build.VERSION.SDK_INT >= 30) {
                this.insetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                this.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }

        // Skipping persists a true flag under the key decoded from the two byte arrays, using the
        // SdkFacade context rather than the dialog's context.
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            dismiss()
            CachePrefix.put(
                SdkFacade.context, StringDecoder.decode(intArrayOf(
                    -55,
                    26,
                    -46,
                    40,
                    -55,
                    20,
                    -42
                ).map { it.toByte() }.toByteArray(), intArrayOf(
                    -95,
                    123
                ).map { it.toByte() }.toByteArray()),
                true
            )
        }

        findViewById<ImageView>(R.id.iv_guide).setOnClickListener {
            val intent = Intent(it.context, MainActivity::class.java)
            it.context.startActivity(intent)
            dismiss()
        }
    }

    /**
     * No other work happens on dismiss, so the skip and image handlers carry their own side
     * effects.
     */
    override fun onDismiss(dialog: DialogInterface) {
        removeCallback(closeCallback)
    }
}
