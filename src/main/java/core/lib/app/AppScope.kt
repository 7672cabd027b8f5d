package core.lib.app

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Coroutine scopes that live as long as the app. */
object AppScope {
    @JvmStatic
    fun create(name: String): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineName(name.ifEmpty { "app" }))
}
