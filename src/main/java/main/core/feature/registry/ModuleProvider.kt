package main.core.feature.registry

import app.module.core.ModuleRegistry

/** Gets a service from the app's [ModuleRegistry]. */
object ModuleProvider {
    fun <T> get(type: Class<T>): T = ModuleRegistry.get(type)
}
