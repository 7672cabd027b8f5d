package app.navigation

import android.app.Activity
import android.content.Intent
import app.result.PermissionViewActivity

/** Opens the app's permission manager (its rows lead on to the system settings page). */
fun openSettings(activity: Activity?) {
    activity?.let { it.startActivity(Intent(it, PermissionViewActivity::class.java)) }
}
