package app.core.module.agreement

import core.lib.common.privacy.PrivacyState
import core.lib.common.privacy.dialog.PrivacyObservable
import java.util.Observer

/** The state of the user's consent, and where the start listens for it. */
class AgreementModule {
    /** The user agreed to the privacy terms. */
    fun isPrivacy(): Boolean = PrivacyState.isAgreed()

    /** The start must still wait for the user's consent before its business part. */
    fun isLogin(): Boolean = !PrivacyState.isAgreed()

    fun setupListener(observer: Observer) {
        PrivacyObservable.addObserver(observer)
    }
}
