/*
 * Ties app start-up together. load first passes the context and module names to ModuleRegistry,
 * then runs the companion Initializer on the application context. The Initializer registers
 * ForegroundTracker and gives EventLogger a key list and a cloud config. That cloud config is an
 * anonymous AbstractCloudConfig: it reports itself disabled, excludes no keys, and builds each of
 * its four URLs from a decoded prefix, PasteManager's host name and a decoded suffix. wrap only
 * packs a Class into a Wrapped holder.
 */
package app.config;

import android.app.Application;
import android.content.Context;

import app.module.core.ModuleRegistry;

import com.weldeza.bridge.paster.PasteManager;

import java.util.ArrayList;
import java.util.List;

import org.cloud.library.AbstractCloudConfig;

import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import shared.cache.prefetch.EventLogger;

public final class ConfigLoader {
    /**
     * Companion is created before INSTANCE during class initialization; the marker constructor it
     * uses just delegates to the no-argument one.
     */
    public static final Initializer Companion = new Initializer(null);
    public static final ConfigLoader INSTANCE = new ConfigLoader();

    /** A class the app hands out by name: the class itself, the activity to open. */
    public static final class Wrapped {
        private final Class<?> clazz;

        Wrapped(Class<?> clazz) {
            this.clazz = clazz;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        /**
         * Returns the same field as getClazz, so the two getters can never disagree.
         */
        public Class<?> getTargetClass() {
            return clazz;
        }
    }

    public Wrapped wrap(Class<?> clazz) {
        return new Wrapped(clazz);
    }

    /** Starts the app's modules and sets up its cloud config. */
    public void load(Context context, List<String> modules) {
        // ModuleRegistry.load runs before the initializer, so module loading finishes before
        // EventLogger receives its keys and config.
        ModuleRegistry.load(context, modules);
        // The cast throws ClassCastException if the application context is not an Application.
        Companion.init((Application) context.getApplicationContext());
    }

    public static final class Initializer {
        public Initializer() {
        }

        public Initializer(DefaultConstructorMarker marker) {
            this();
        }

        public final void init(Application application) {
            app.stats.ForegroundTracker.register(application);
            // The keys are set before the cloud config, and the array holds exactly one decoded
            // key.
            EventLogger.INSTANCE.setKeys(new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{})});
            EventLogger.INSTANCE.setCloudConfig(new AbstractCloudConfig() {
                @Override
                public List<String> getExcludedKeys() {
                    // A new empty list is built on every call, so a caller that changes it cannot
                    // affect later calls.
                    return new ArrayList<>();
                }

                @Override
                public boolean isEnabled() {
                    return false;
                }

                @Override
                public String getLogUrl() {
                    // The host name is read again on each call, so a change in PasteManager shows
                    // up in the next URL built; the other three URL getters follow the same
                    // pattern.
                    return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + PasteManager.INSTANCE.getHostName()
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }

                @Override
                public String getConfigUrl() {
                    return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + PasteManager.INSTANCE.getHostName()
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }

                @Override
                public String getUpdateUrl() {
                    return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + PasteManager.INSTANCE.getHostName()
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }

                @Override
                public String getStatUrl() {
                    return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + PasteManager.INSTANCE.getHostName()
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }
            });
        }
    }
}
