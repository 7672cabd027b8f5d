package core.lib.common.privacy

import android.app.Activity
import android.app.Dialog

/**
 * The splash's consent prompt keeper: holds the dialog the splash shows, closes it when the
 * splash goes away, and brings the splash back to the front when the user left it undecided.
 */
class PrivacyHelper(private val activity: Activity) {
    var dialog: Dialog? = null
    private var cancelled = false

    /** The splash stopped: undecided on a first launch, it is shown again when the user returns. */
    fun onStopped(firstLaunch: Boolean, sessionValid: Boolean) {
        if (cancelled || sessionValid || !firstLaunch || PrivacyState.isAgreed()) return
        dialog?.takeIf { it.isShowing }?.hide()
    }

    /** The user decided: nothing is to be shown again. */
    fun cancel() {
        cancelled = true
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
