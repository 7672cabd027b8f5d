package lib.analytics.events

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CachePrefix{
    /**
     * SupervisorJob lets one child fail without cancelling the scope or its siblings.
     */
    fun createScope(name: String, debug: Boolean = true): CoroutineScope {
        val job = SupervisorJob()
        // Uncaught exceptions in this scope are printed when debug is set
        val exceptionHandler = CoroutineExceptionHandler { _, throwable -> if (debug) throwable.printStackTrace() }
        return CoroutineScope(job + CoroutineName(name) + exceptionHandler)
    }
}
