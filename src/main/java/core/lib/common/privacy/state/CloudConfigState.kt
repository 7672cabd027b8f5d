package core.lib.common.privacy.state

/** Whether the cloud config the splash waits for has come in. */
object CloudConfigState {
    @Volatile
    private var loaded = false

    @JvmStatic
    fun isLoaded(): Boolean = loaded

    @JvmStatic
    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }
}
