package sdk.context.provider

import app.encoding.lookup.SdkFacade

/** The SDKs' shared context: prepared, then attached to the app, after consent. */
object ContextProvider {
    var prepared = false
        private set
    var attached = false
        private set

    @JvmStatic
    fun prepare() {
        prepared = SdkFacade.isInitialized()
    }

    @JvmStatic
    fun attach() {
        attached = prepared && SdkFacade.isEnabled()
    }
}
