package app.lib.tasks.common.internal;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * An instance cache that given a key, builds and returns the associated instance.
 *
 * <p>Calls to {@link #get(Object)} with the same key will return the same instance.
 */
public abstract class CachePrefix<K, V> {

    @GuardedBy("instances")
    public final Map<K, V> instances = new HashMap<>();

    @NonNull
    public abstract V create(@NonNull K key);

    /**
     * Obtains an instance of an object of type {@code V} by using the provided key. If an instance is already created
     * this will return it, otherwise it will create and cache it.
     */
    @NonNull
    public V get(@NonNull K key) {
        // create() runs while the lock is held, so each key is built at most once, but calls for
        // other keys wait meanwhile.
        synchronized (instances) {
            if (instances.containsKey(key)) {
                return instances.get(key);
            }
            V instance = create(key);
            instances.put(key, instance);
            return instance;
        }
    }
}
