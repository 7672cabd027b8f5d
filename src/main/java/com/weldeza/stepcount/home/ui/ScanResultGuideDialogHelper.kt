/*
 * Chains two optional guide dialogs, the scan result guide first and then the count dialog, each
 * gated by an int flag read through SpUtils.
 */
package com.weldeza.stepcount.home.ui

import android.content.Context
import app.util.codec.ByteStringDecoder
import core.lib.common.storage.SpUtils
import app.ui.ToggleDialog
import com.weldeza.stepcount.home.R

/**
 * Shows the scan result guide dialog, followed by the count dialog.
 * A stored value of 1 suppresses a dialog; its toggle starts on only while nothing is stored.
 */
object ScanResultGuideDialogHelper {
  @JvmField
  val SCAN_RESULT_GUIDE_KEY = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
  @JvmField
  val COUNT_DIALOG_KEY = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

  fun buildCountDialog(context: Context, isChecked: Boolean, onToggle: (Boolean) -> Unit)
      : ToggleDialog {
    return ToggleDialog(context, R.string.count_guide_title, R.string.count_guide_message,
        R.drawable.count_guide_image, isChecked, onToggle)
  }

  fun showCountDialog(context: Context) {
    // 0 means nothing is stored and 2 means the toggle was left off; for example, flag 2 shows the
    // dialog with its toggle unchecked.
    val flag = SpUtils.getInt(COUNT_DIALOG_KEY, 0)
    if (flag != 1) {
      // The callback stores 1 when the toggle ends checked, so the dialog is skipped next time,
      // and 2 otherwise.
      buildCountDialog(context, flag == 0, { isChecked ->
        SpUtils.putInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
            if (isChecked) 1 else 2)
      }).show()
    }
  }

  fun buildScanResultGuideDialog(context: Context, isChecked: Boolean,
      onToggle: (Boolean) -> Unit)
      : ToggleDialog {
    return ToggleDialog(context, R.string.scan_result_guide_title,
        R.string.scan_result_guide_message, R.drawable.scan_result_guide_image, isChecked,
        onToggle)
  }

  fun showScanResultGuideDialog(context: Context) {
    val flag = SpUtils.getInt(SCAN_RESULT_GUIDE_KEY, 0)
    if (flag != 1) {
      buildScanResultGuideDialog(context, flag == 0, { isChecked ->
        SpUtils.putInt(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()),
            if (isChecked) 1 else 2)
        // The count dialog opens only once this callback runs, which keeps the two dialogs in
        // sequence.
        showCountDialog(context)
      }).show()
    } else {
      // With the guide suppressed, the count dialog is still offered directly.
      showCountDialog(context)
    }
  }
}
