package app.module.core

/** Gets a service from the app's [ModuleRegistry]. */
object ServiceLocator {
    @JvmField
    val instance = this

    @JvmStatic
    fun <T> get(type: Class<T>): T = ModuleRegistry.get(type)
}
