package app.main.service.home

import core.lib.common.privacy.PrivacyState

/** Whether the user agreed to the app's terms. */
class AgreementState {
    fun isAgreed(): Boolean = PrivacyState.isAgreed()
}
