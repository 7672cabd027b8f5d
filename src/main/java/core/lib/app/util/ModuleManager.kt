package core.lib.app.util

import app.module.core.ModuleRegistry

/** Gets a service from the app's [ModuleRegistry]. */
object ModuleManager {
    @JvmStatic
    fun <T> get(type: Class<T>): T = ModuleRegistry.get(type)
}
