/*
 * Base for caches that use a stored timestamp to decide whether to reload. Each subclass supplies
 * a key, a TTL, an enabled check and load. markUpdated writes the current time under the key in
 * TimestampStore, clearTimestamp writes 0, and needsRefresh compares the clock against that value.
 * onResponse raises the updated flag before calling load, so refresh checks stay false until a
 * subclass clears it.
 */
package app.cache.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cloud.ah;

import stats.TimestampStore;

@SuppressLint("LongLogTag")
public abstract class ConfigCache {

    public final Context context;
    public boolean updated;
    public String version;

    static {
        new Companion((byte) 0);
    }

    public ConfigCache(Context context) {
        this.context = context;
    }

    // True when the stored update time lies in the future or is older than the TTL.
    public final boolean needsRefresh() {
        if (updated) {
            return false;
        }
        String key = this.getCacheKey();
        boolean ready = false;
        if (!TextUtils.isEmpty(key)) {
            long ttlMs = this.getTtlMillis();
            // A negative TTL turns refresh off, and the empty-key check above does the same.
            if (ttlMs < 0) {
                ready = false;
            } else {
                TimestampStore store = TimestampStore.INSTANCE;
                long lastSuccess = store.getLong(this.context, key, 0L);
                long now = System.currentTimeMillis();
                // Example: a TTL of 600000 with a stored 0 (never marked) gives now - 0 > 600000,
                // so true. A value stored 300000 ms ago gives false.
                ready = now < lastSuccess || now - lastSuccess > ttlMs;
            }
        }
        return ready;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void markUpdated() {
        String key = this.getCacheKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        TimestampStore.INSTANCE.putLong(this.context, key, System.currentTimeMillis());
    }

    public abstract long getTtlMillis();

    public abstract void load(Response response);

    public abstract String getCacheKey();

    public final void onResponse(Response response) {
        // The flag is set before load runs, so load may lower it again when it does no work.
        updated = true;
        this.load(response);
    }

    public String getVersion() {
        return this.version;
    }

    public abstract boolean isEnabled();

    /** The cache is let go: subclasses drop what they keep in memory. */
    public void onDestroy() {
    }

    public void clearTimestamp() {
        String key = this.getCacheKey();
        TimestampStore.INSTANCE.putLong(this.context, key, 0L);
    }

    public static final class Response {

        public final ah value;
        /** A forced sync also asks the keys whose values are still fresh. */
        public final boolean force;

        public Response(ah response) {
            this(response, false);
        }

        public Response(ah response, boolean force) {
            this.value = response;
            this.force = force;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
