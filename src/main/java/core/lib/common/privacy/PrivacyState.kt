package core.lib.common.privacy

import app.encoding.lookup.SdkFacade

/** Whether the user has agreed to the privacy terms. */
object PrivacyState {
    @JvmStatic
    fun isAgreed(): Boolean = SdkFacade.isEnabled()

    @JvmStatic
    fun setAgreed(agreed: Boolean) {
        SdkFacade.setPrivacyAgreed(agreed)
    }
}
