package core.lib.app.cloud

import core.lib.common.privacy.state.CloudConfigState

/** Whether the splash must still wait for the cloud config. */
class CloudConfigModule {
    fun needWait(): Boolean = !CloudConfigState.isLoaded()
}
