package security.encoding.lookup

import core.lib.common.storage.SpUtils

/** Whether the app's screens are kept out of screenshots (a setting, off unless set). */
object ContextProvider {
    @JvmStatic
    fun isScreenProtected(): Boolean = SpUtils.getBoolean("screen_protected", false)
}
