package core.lib.app.util

import app.module.core.ModuleRegistry

/** Gets a service from the app's [ModuleRegistry]. */
object ServiceManager {
    @JvmStatic
    fun <T> get(type: Class<T>): T = ModuleRegistry.get(type)
}
