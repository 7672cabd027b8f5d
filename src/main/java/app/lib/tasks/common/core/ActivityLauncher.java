/*
 * Builds a class-to-provider lookup once, in the constructor, from Registration pairs, then
 * exposes it through the public map field.
 */
package app.lib.tasks.common.core;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.lib.components.provider.InstanceProvider;

/**
 * Maps each registered class to the provider it was registered with.
 */
public class ActivityLauncher {

    public final Map map = new HashMap<>();

    public ActivityLauncher(@NonNull Set<Registration> providerSet) {
        for (Registration provider : providerSet) {
            // If two registrations name the same class, the later one in the set's iteration order
            // overwrites the earlier one.
            map.put(provider.getClazz(), provider.getProvider());
        }
    }

    public static class Registration {
        public final Class clazz;
        public final InstanceProvider provider;

        /**
         * The type bound limits registrations to ContextProvider subtypes, even though the stored
         * field is a raw Class.
         */
        public <RemoteT extends ContextProvider> Registration(@NonNull Class<RemoteT> clazz, @NonNull InstanceProvider<?> provider) {
            this.clazz = clazz;
            this.provider = provider;
        }

        @NonNull
        public final InstanceProvider getProvider() {
            return provider;
        }

        @NonNull
        public final Class getClazz() {
            return clazz;
        }
    }
}
