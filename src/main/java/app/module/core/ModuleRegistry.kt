package app.module.core

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's service registry: each module registers itself under the name of the interface it
 * serves; callers get it by that interface. A class that no module registers is the service
 * itself: its singleton (a static INSTANCE) or one instance made for all callers.
 */
object ModuleRegistry {
    @JvmField
    val instance = this

    @JvmField
    val shared = this

    @JvmField
    val Companion = this

    /** The modules the app is made of (the app's module list, AdapterRegistry), by class name,
     *  in the order they start. */
    private val modules = app.ads.registry.AdapterRegistry.getAdapters().map { it.javaClass.name }.distinct()

    private val services = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun getModules(): List<String> = modules

    /** Starts each module the build holds: it registers its services. The app's start begins
     *  with none registered. */
    @JvmStatic
    fun load(context: Context, names: List<String>) {
        services.clear()
        for (name in names) {
            val type = try {
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                continue
            }
            (type.getDeclaredConstructor().newInstance() as Module).init(context)
        }
    }

    @JvmStatic
    fun register(name: String, service: Any) {
        services[name] = service
    }

    /** The module that serves the interface, or null while none does. */
    @JvmStatic
    fun <T> find(type: Class<T>): T? = services[type.name]?.let { type.cast(it) }

    @JvmStatic
    fun <T> get(type: Class<T>): T {
        services[type.name]?.let { return type.cast(it) }
        val made = try {
            type.getField("INSTANCE").get(null)
        } catch (e: NoSuchFieldException) {
            if (type.isInterface || java.lang.reflect.Modifier.isAbstract(type.modifiers)) {
                throw IllegalStateException("no module serves " + type.name)
            }
            type.getDeclaredConstructor().newInstance()
        }
        return type.cast(services.putIfAbsent(type.name, made!!) ?: made)
    }
}
