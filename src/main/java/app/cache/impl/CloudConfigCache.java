/*
 * Cloud configuration cache that, once SyncManager is ready, fetches through an HttpTask built
 * from a DeviceReportRequest and a ConfigLoader. A non-negative integer result goes to
 * RemoteConfigUpdater and stamps the update time. An error, a non-zero status or a negative result
 * is broadcast with its status and elapsed time and sent to RemoteConfigUpdater as -1. Every path
 * out of load lowers the updated flag that onResponse raised.
 */
package app.cache.impl;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import org.cloud.library.AbstractCloudConfig;

import app.util.codec.ByteStringDecoder;

import app.cache.base.ConfigCache;
import app.cache.base.SyncManager;
import app.cache.prefetch.SwitchBroadcast;

import app.http.client.ApiResult;
import app.http.client.HttpTask;
import app.http.ResultCallback;

import app.encoding.lookup.SdkFacade;

import kotlin.jvm.internal.Intrinsics;

import stats.AppRegistry;
import app.stats.DeviceReportRequest;
import stats.ConfigLoader;
import stats.EventLogger;
import stats.RemoteConfigUpdater;
import stats.TimestampStore;

public final class CloudConfigCache extends ConfigCache {

    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Decoded once per instance, it is the TimestampStore key for both the base class's refresh
     * check and markUpdated.
     */
    public final String cacheKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public CloudConfigCache(Context context) {
        super(context);
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void markUpdated(CloudConfigCache cache) {
        cache.markUpdated();
    }

    public static final void reportUpdate(CloudConfigCache cache, Response response, int code, long elapsedMs) {
        SwitchBroadcast.send(cache.getContext(), response, 0, false, code, elapsedMs);
    }

    public static final void clearUpdated(CloudConfigCache cache) {
        cache.updated = false;
    }

    @Override
    public final long getTtlMillis() {
        TimestampStore store = TimestampStore.INSTANCE;
        // Ten minutes (600000 ms) is passed as the fallback when no TTL is stored under the
        // decoded key.
        return store.getLong(this.getContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 600000L);
    }

    @Override
    public final void load(Response response) {
        SyncManager config = SyncManager.INSTANCE;
        boolean ready = config.isReady();
        // When SyncManager is not ready, the flag is lowered at once because no callback will run
        // to do it, so needsRefresh can ask again later.
        if (!ready) {
            this.updated = false;
            return;
        }

        Context ctx = this.getContext();
        DeviceReportRequest request = new DeviceReportRequest(ctx, this, response);
        ConfigLoader handler = new ConfigLoader(ctx, response);
        HttpTask caller = new HttpTask<>(ctx, request, handler);

        // elapsedRealtime is monotonic, so wall-clock changes do not skew the reported duration.
        final long startTime = SystemClock.elapsedRealtime();
        ResultCallback<Integer> callback = new ResultCallback<Integer>() {

            @Override
            public void onResult(ApiResult<Integer> result) {
                // Intrinsics.compare(x, 0) < 0 means x < 0. Only the success branch stores a new
                // timestamp, so a failed fetch leaves the TTL window unchanged.
                if (result.status != 0 || Intrinsics.compare(((Number) result.data).intValue(), 0) < 0) {
                    this.report(result);
                } else {
                    RemoteConfigUpdater updater = RemoteConfigUpdater.INSTANCE;
                    int i1 = ((Number) result.data).intValue();
                    RemoteConfigUpdater.update(response, i1);
                    CloudConfigCache.markUpdated(CloudConfigCache.this);
                }
                // This runs on both branches and ends the in-flight state, so the next
                // needsRefresh can decide again.
                CloudConfigCache.clearUpdated(CloudConfigCache.this);
            }

            @Override
            public void onError(Exception exception) {
                // An exception is reported like a failed result built from -1 and also lowers the
                // flag.
                report(new ApiResult<>(-1));
                CloudConfigCache.clearUpdated(CloudConfigCache.this);
            }

            public final void report(ApiResult<Integer> result) {
                long end = SystemClock.elapsedRealtime();
                // Example: a start at 1000 and a result at 1450 give elapsedMs 450.
                long elapsedMs = end - startTime;
                int code = result.status;
                CloudConfigCache.reportUpdate(CloudConfigCache.this, response, code, elapsedMs);
                RemoteConfigUpdater updater = RemoteConfigUpdater.INSTANCE;
                RemoteConfigUpdater.update(response, -1);
            }
        };
        caller.execute(callback);
    }


    @Override
    public final String getCacheKey() {
        return this.cacheKey;
    }

    @Override
    public final String getVersion() {
        // Fallback order is the config's तततम(), then a string in AppRegistry under a decoded key,
        // then the config's शरत(), then a device identifier. The first non-empty value wins, and a
        // null config skips its two steps.
        String version = null;
        SyncManager syncManager = SyncManager.INSTANCE;
        AbstractCloudConfig config = syncManager.getConfig();
        if (config != null) {
            version = config.तततम();
            if (!TextUtils.isEmpty(version)) return version;
        }

        AppRegistry registry = AppRegistry.INSTANCE;
        String key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        version = registry.getString(key, null);
        if (!TextUtils.isEmpty(version)) return version;

        if (config != null) {
            version = config.शरत();
            if (!TextUtils.isEmpty(version)) return version;
        }

        // Legacy devices report the device id and all others the device name.
        return SdkFacade.isLegacyDevice()
                ? EventLogger.Reporter.INSTANCE.getDeviceId()
                : EventLogger.Reporter.INSTANCE.getDeviceName();
    }
    @Override
    public final boolean isEnabled() {
        SyncManager config = SyncManager.INSTANCE;
        return config.isReady();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
