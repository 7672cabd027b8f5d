/*
 * Keeps at most one ReportItem in a concurrent map keyed by type, stamping each stored item with
 * the elapsedRealtime clock when put. find looks an item up by type, treating null or empty as the
 * empty key, and falls back to whatever entry is cached when the key misses. isFresh compares an
 * item's stamp against getTtl() minus a 500 ms margin, and subclasses supply that TTL.
 */
package cn.jiguang.verifysdk.core;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.jiguang.verifysdk.auth.ReportItem;
import cn.jiguang.verifysdk.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.codec.StringDecoder;

/**
 * In-memory implementation of {@link CacheStore}.
 */
public abstract class MemoryCache implements CacheStore<ReportItem> {

    public final Map<String, ReportItem> cache = new ConcurrentHashMap<>();

    @Override
    public Object get(String type) {
        return find(type);
    }

    /**
     * A null type is ignored and a null item removes the entry for that type; otherwise the map is
     * cleared first, so entries added here never number more than one.
     */
    public void put(String type, ReportItem item) {
        if (type == null) {
            return;
        }
        if (item == null) {
            cache.remove(type);
            return;
        }
        // only one entry is kept at a time
        cache.clear();
        // The field holds the elapsedRealtime time of storing, not a duration, and isFresh
        // measures age from it.
        item.durationMs = SystemClock.elapsedRealtime();
        cache.put(type, item);
    }

    @Override
    public void put(String key, Object value) {
        put(key, (ReportItem) value);
    }

    @Override
    public boolean isFresh(ReportItem entry) {
        // Example: with a TTL of 3000 ms an item stored 2400 ms ago is fresh and one stored 2600
        // ms ago is not, because the limit is 3000 - 500 = 2500 ms.
        long elapsed = SystemClock.elapsedRealtime() - entry.durationMs;
        return Math.abs(elapsed) < getTtl() - 500;
    }

    public ReportItem find(String type) {
        ReportItem result = null;
        try {
            // Null and empty types both map to the empty key.
            String key = TextUtils.isEmpty(type) ? "" : type;
            result = cache.get(key);
            if (result == null) {
                // fall back to any cached entry
                for (ReportItem item : cache.values()) {
                    LogUtil.warn(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + item);
                    result = item;
                    break;
                }
            }
        }
        catch (Exception e) {
            // Lookup errors are logged and yield null rather than being thrown.
            LogUtil.warn(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
        }
        return result;
    }

    @Override
    public void clear() {
        cache.clear();
    }
}
