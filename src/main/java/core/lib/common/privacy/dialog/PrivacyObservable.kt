package core.lib.common.privacy.dialog

import java.util.Observable

/**
 * Tells the app's start what the user's consent allows: 0, the SDKs may start; 1, the business
 * (ads, account) may start.
 */
object PrivacyObservable : Observable() {
    override fun notifyObservers(arg: Any?) {
        setChanged()
        super.notifyObservers(arg)
    }
}
