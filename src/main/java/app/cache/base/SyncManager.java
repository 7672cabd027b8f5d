package app.cache.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cloud.library.AbstractCloudConfig;

import app.cache.prefetch.CacheApi;
import app.encoding.lookup.SdkFacade;
import cloud.AppStateEvent;

/**
 * The app's copy of the cloud configuration: the values the server sent, kept in memory and in a
 * preferences file, read by {@link CacheApi}; keys waiting to be synced; the listeners of keys.
 * A refresh is asked of the registered {@link Refresher} when the values are older than the TTL.
 */
public final class SyncManager {
    public static final SyncManager INSTANCE = new SyncManager();
    public static final String PREFS = "cloud_config";
    public static final String KEY_UPDATED = "__updated";
    /** How long fetched values stay fresh before the next foreground start asks again. */
    public static long ttlMillis = 6 * 60 * 60 * 1000L;

    /** Fetches the configuration from the server, given the keys that changed (or all). */
    public interface Refresher {
        void refresh(Context context, Set<String> keys);
    }

    public static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
    public static final Set<String> pending = ConcurrentHashMap.newKeySet();
    public static final Map<String, CopyOnWriteArrayList<CacheApi.Callback2>> callbacks = new ConcurrentHashMap<>();
    public static volatile AbstractCloudConfig config;
    public static volatile CacheApi.Lifecycle2 lifecycle;
    public static volatile Refresher refresher;
    public static volatile boolean loaded;
    public static volatile boolean fullSync = true;
    public static volatile long timestamp;

    public static SharedPreferences prefs() {
        return SdkFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the stored values once the app context is there. */
    public static void load() {
        if (loaded || !SdkFacade.isInitialized()) {
            return;
        }
        synchronized (INSTANCE) {
            if (loaded) {
                return;
            }
            SharedPreferences sp = prefs();
            for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
                if (KEY_UPDATED.equals(e.getKey())) {
                    timestamp = sp.getLong(KEY_UPDATED, 0L);
                } else if (e.getValue() != null) {
                    values.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            loaded = true;
        }
    }

    public static String getString(String key, String defaultValue) {
        load();
        String v = values.get(key);
        return v != null ? v : defaultValue;
    }

    /** The value of the key, else the value of the fallback key, else the default. */
    public static String getString(String key, String defaultValue, String fallback) {
        load();
        String v = values.get(key);
        if (v == null && fallback != null) {
            v = values.get(fallback);
        }
        return v != null ? v : defaultValue;
    }

    public static int getInt(String key, int defaultValue) {
        String v = getString(key, null);
        if (v == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(String key, long defaultValue) {
        String v = getString(key, null);
        if (v == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Stores the values the server sent, stamps the time and tells the listeners of changed keys. */
    public static void apply(Map<String, String> update) {
        load();
        Set<String> changed = new HashSet<>();
        SharedPreferences.Editor editor = SdkFacade.isInitialized() ? prefs().edit() : null;
        for (Map.Entry<String, String> e : update.entrySet()) {
            String old = e.getValue() == null ? values.remove(e.getKey()) : values.put(e.getKey(), e.getValue());
            if (old == null ? e.getValue() != null : !old.equals(e.getValue())) {
                changed.add(e.getKey());
            }
            pending.remove(e.getKey());
            if (editor != null) {
                if (e.getValue() == null) {
                    editor.remove(e.getKey());
                } else {
                    editor.putString(e.getKey(), e.getValue());
                }
            }
        }
        timestamp = System.currentTimeMillis();
        fullSync = false;
        if (editor != null) {
            editor.putLong(KEY_UPDATED, timestamp).apply();
        }
        for (String key : changed) {
            CopyOnWriteArrayList<CacheApi.Callback2> list = callbacks.get(key);
            if (list != null) {
                for (CacheApi.Callback2 cb : list) {
                    cb.onChanged(key);
                }
            }
        }
    }

    public static void remove(String... keys) {
        load();
        SharedPreferences.Editor editor = SdkFacade.isInitialized() ? prefs().edit() : null;
        for (String k : keys) {
            values.remove(k);
            if (editor != null) {
                editor.remove(k);
            }
        }
        if (editor != null) {
            editor.apply();
        }
    }

    public static void setTimestamp(long time) {
        timestamp = time;
        if (SdkFacade.isInitialized()) {
            prefs().edit().putLong(KEY_UPDATED, time).apply();
        }
    }

    /** True when the values are older than the TTL (or were never fetched, or lie in the future). */
    public static boolean isExpired() {
        load();
        long now = System.currentTimeMillis();
        return timestamp == 0 || now < timestamp || now - timestamp > ttlMillis;
    }

    public static void setConfig(AbstractCloudConfig cloudConfig) {
        config = cloudConfig;
    }

    public static AbstractCloudConfig getConfig() {
        return config;
    }

    /** The configuration is set and switched on. */
    public static boolean isReady() {
        AbstractCloudConfig c = config;
        return c != null && c.isEnabled();
    }

    public static boolean isFullSync() {
        return fullSync;
    }

    public static HashSet<String> getAllKeys() {
        load();
        HashSet<String> keys = new HashSet<>(values.keySet());
        keys.addAll(pending);
        AbstractCloudConfig c = config;
        if (c != null && c.getExcludedKeys() != null) {
            keys.removeAll(c.getExcludedKeys());
        }
        return keys;
    }

    public static HashSet<String> getChangedKeys() {
        return new HashSet<>(pending);
    }

    public static void markPending(String key) {
        if (key != null) {
            pending.add(key);
        }
    }

    public static void setLifecycle(CacheApi.Lifecycle2 l) {
        lifecycle = l;
    }

    public static void setRefresher(Refresher r) {
        refresher = r;
    }

    /** Hands the values of the metrics, by name, to the reporter under the session id. */
    public static void report(CacheApi.Reporter reporter, String... metrics) {
        Map<String, String> params = new HashMap<>();
        for (String m : metrics) {
            params.put(m, getString(m, ""));
        }
        reporter.report(SdkFacade.isInitialized() ? SdkFacade.getSessionId() : "", params);
    }

    public static void register(CacheApi.Callback2 callback, String... keys) {
        for (String k : keys) {
            CopyOnWriteArrayList<CacheApi.Callback2> list = callbacks.get(k);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                CopyOnWriteArrayList<CacheApi.Callback2> prev = ((ConcurrentHashMap<String, CopyOnWriteArrayList<CacheApi.Callback2>>) callbacks).putIfAbsent(k, list);
                if (prev != null) {
                    list = prev;
                }
            }
            list.addIfAbsent(callback);
        }
    }

    /** Asks a fetch of one key now. */
    public static void update(Context context, String key) {
        markPending(key);
        Refresher r = refresher;
        if (r != null && isReady()) {
            HashSet<String> keys = new HashSet<>();
            keys.add(key);
            r.refresh(context, keys);
        }
    }

    /** Asks a fetch of the changed keys, or of all on the first sync. */
    public static void refresh(Context context) {
        Refresher r = refresher;
        if (r != null && isReady()) {
            r.refresh(context, fullSync ? getAllKeys() : getChangedKeys());
        }
    }

    /** The app came to the foreground: refresh when the TTL ran out. Lifecycle listeners are told. */
    public static void notifyEvent(AppStateEvent event) {
        CacheApi.Lifecycle2 l = lifecycle;
        if (event == AppStateEvent.APP_FOREGROUND) {
            if (l != null) {
                l.onStart();
            }
            if (SdkFacade.isInitialized() && isExpired()) {
                refresh(SdkFacade.getContext());
            }
        } else if (l != null) {
            l.onStop();
        }
    }
}
