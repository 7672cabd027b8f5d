package app.result

/**
 * Function0 that calls refresh on the given screen.
 */
class SurfaceScreenCallback(private val target: SurfaceScreen) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        SurfaceScreen.refresh(target)
    }
}
