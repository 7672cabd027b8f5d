package app.navigation

import android.app.Activity
import app.permission.PermissionRequester

/** Opens the app's page in the system settings (permissions, notifications). */
fun openSettings(activity: Activity?) {
    activity?.let { PermissionRequester.newInstance(it).openAppDetails(it) }
}
