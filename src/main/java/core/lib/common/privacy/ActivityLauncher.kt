package core.lib.common.privacy

/** Told, when the splash is done, whether its ad may be skipped; it opens what comes next. */
fun interface ActivityLauncher {
    fun invoke(canSkipAd: Boolean)
}
