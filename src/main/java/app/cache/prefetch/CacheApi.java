/*
 * Exposes cached config reads, asset streams and change callbacks through static methods that
 * forward to one shared CacheApiImpl. CacheApiImpl keeps no state of its own. Reads, removals,
 * timestamps, config, reporting, lifecycle and registration go straight to SyncManager's static
 * methods. openStream instead goes through AssetLoader with the context from SdkFacade. Only
 * getInt, openStream and register have static shortcuts; the other operations need
 * CacheApi.instance.
 */
package app.cache.prefetch;

import android.os.SystemClock;

import androidx.annotation.AnyThread;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import org.cloud.library.AbstractCloudConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;

import stats.AssetLoader;

import app.cache.base.SyncManager;
import app.encoding.lookup.SdkFacade;

/**
 * Static access to cached config values, delegating to {@link SyncManager}.
 */
public final class CacheApi {

    // =====================================================================
    // interfaces
    // =====================================================================

    public interface Lifecycle2 {
        /**
         * Has no caller in this class. An implementation reaches SyncManager through
         * CacheApiImpl.setLifecycle.
         */
        void onStart();

        void onStop();
    }

    /**
     * CacheApiImpl.report hands implementations to SyncManager together with the metric names.
     * report receives a session id and a string parameter map.
     */
    public interface Reporter {
        void report(String sessionId, Map<String, String> params);
    }

    /**
     * Registered through register for a set of keys. onChanged receives a single key string.
     */
    public interface Callback2 {
        void onChanged(String key);
    }

    // =====================================================================
    // singleton
    // =====================================================================

    public static final CacheApiImpl instance = new CacheApiImpl(null);

    @AnyThread
    public static final int getInt(String key, int defaultValue) {
        // Behaves exactly like CacheApi.instance.getInt. The default value is passed through
        // unchanged, so SyncManager decides when it applies.
        return instance.getInt(key, defaultValue);
    }

    @AnyThread
    public static final InputStream openStream(String key) {
        // Forwards to the shared instance, which resolves the stream through AssetLoader rather
        // than SyncManager.
        return instance.openStream(key);
    }

    /**
     * Does nothing when {@code callback} is null.
     */
    @AnyThread
    public static final void register(Callback2 callback, String... keys) {
        // The null check lives in CacheApiImpl.register, so a null callback passes through here
        // and is dropped there.
        instance.register(callback, keys);
    }

    // =====================================================================
    // CacheApi implementation
    // =====================================================================

    public static final class CacheApiImpl {

        public CacheApiImpl() {}

        /**
         * The marker argument is ignored. The static instance field is built through this
         * constructor with null.
         */
        public CacheApiImpl(DefaultConstructorMarker marker) {
            this();
        }

        // ---------------------------------------------------------------
        // Reader API
        // ---------------------------------------------------------------

        @AnyThread
        public final String getString(String key, String defaultValue) {
            SystemClock.elapsedRealtime();
            // The two-argument form passes both values to SyncManager unchanged.
            return SyncManager.getString(key, defaultValue);
        }

        @AnyThread
        public final String getString(String key, String defaultValue, String fallback) {
            SystemClock.elapsedRealtime();
            // The extra fallback is forwarded as is. Which of defaultValue or fallback wins is
            // decided inside SyncManager.
            return SyncManager.getString(key, defaultValue, fallback);
        }

        @AnyThread
        public final int getInt(String key, int defaultValue) {
            SystemClock.elapsedRealtime();
            return SyncManager.getInt(key, defaultValue);
        }

        @AnyThread
        public final long getLong(String key, long defaultValue) {
            SystemClock.elapsedRealtime();
            return SyncManager.getLong(key, defaultValue);
        }

        @AnyThread
        public final void remove(String... keys) {
            // Arrays.copyOf gives SyncManager a new array, so the caller's varargs array is not
            // shared. A null keys array throws NullPointerException at keys.length before
            // SyncManager is reached.
            SyncManager.remove(Arrays.copyOf(keys, keys.length));
        }

        @AnyThread
        public final void setTimestamp(long timestamp) {
            SyncManager.setTimestamp(timestamp);
        }

        @AnyThread
        public final void setConfig(AbstractCloudConfig config) {
            SystemClock.elapsedRealtime();
            // PrefetchTask.getVersion later reads a config back through SyncManager.getConfig to
            // pick its version string.
            SyncManager.setConfig(config);
        }

        // ---------------------------------------------------------------
        // Stream API
        // ---------------------------------------------------------------

        /**
         * Opens the stream for {@code key} through {@link AssetLoader}.
         */
        @AnyThread
        public final InputStream openStream(String key) {
            // Uses the SDK's context rather than one supplied by the caller.
            return AssetLoader.open(SdkFacade.getContext(), key);
        }

        // ---------------------------------------------------------------
        // Callback API
        // ---------------------------------------------------------------

        /**
         * Does nothing when {@code reporter} is null.
         */
        @AnyThread
        public final void report(Reporter reporter, String... metrics) {
            // A null reporter returns before SyncManager sees it, so no metrics are forwarded.
            if (reporter == null) {
                return;
            }
            SystemClock.elapsedRealtime();
            SyncManager.report(reporter, metrics);
        }

        @AnyThread
        public final void setLifecycle(Lifecycle2 lifecycle) {
            // Unlike report and register, this method has no null check, so a null lifecycle is
            // passed on as is.
            SyncManager.setLifecycle(lifecycle);
        }

        /**
         * Does nothing when {@code callback} is null.
         */
        @AnyThread
        public final void register(Callback2 callback, String... keys) {
            // A null callback is dropped here, so SyncManager.register only ever receives a
            // non-null callback from this method.
            if (callback == null) {
                return;
            }
            SyncManager.register(callback, keys);
        }
    }
}
