package app.core.module

import app.encoding.lookup.SdkFacade

/** Whether a process may run the app's SDK start: only the main one. */
object ActivityLauncher {
    @JvmStatic
    fun isValid(processName: String?): Boolean =
        processName.isNullOrEmpty() || processName == SdkFacade.context.packageName
}
