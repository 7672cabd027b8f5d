/*
 * Extends ConfigCache to work out which cache keys need syncing and to send them in one HTTP
 * request. load takes all keys or only the changed keys from SyncManager. Unless the response is
 * forced, it drops keys whose stored record is still within its TTL and adds a fresh record for
 * each key that has none. It then executes an HttpTask built from a DeviceReportRequest. On
 * success the callback restamps and saves the records and dispatches a bundle; on failure it
 * reports to CacheWriter with code -2 or -1. Each early return and each callback path clears the
 * inherited updated flag.
 */
package app.cache.prefetch.pending;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.cloud.library.AbstractCloudConfig;
import org.zeus.ZeusRequestCancelledException;

import app.util.codec.ByteStringDecoder;

import app.http.client.ApiResult;
import app.http.client.HttpTask;
import app.http.ResultCallback;

import app.cache.base.ConfigCache;
import app.cache.base.SyncManager;

import app.encoding.lookup.SdkFacade;

import app.stats.ConfigReader;
import app.stats.CacheWriter;
import app.stats.DeviceReportRequest;
import app.analytics2.AlexManager;
import stats.ContextLauncher;
import stats.AgreementHelper;
import stats.EventLogger;
import stats.ConfigLoader;
import stats.AppRegistry;

/**
 * Syncs the cache keys whose stored records are missing or expired.
 */
@SuppressLint("LongLogTag")
public final class PrefetchTask extends ConfigCache {

    /**
     * Decoded once per instance and returned by getCacheKey. The field is public and can be
     * reassigned.
     */
    public String cacheKey = ByteStringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    static {
        new PrefetchTask.Companion((byte) 0);
    }

    public PrefetchTask(Context context) {
        super(context);
    }

    @Override
    public final String getCacheKey() {
        return cacheKey;
    }

    @Override
    public final String getVersion() {
        // Tries four sources in order: the config's preferred value, a string stored in
        // AppRegistry, the config's fallback value, and finally a device identifier.
        // TextUtils.isEmpty treats null and "" alike, so an empty value falls through to the next
        // source.
        String savedUrl = null;
        AbstractCloudConfig factoryConfig = SyncManager.getConfig();
        if (factoryConfig != null) {
            savedUrl = factoryConfig.getPreferredValue();
            if (!TextUtils.isEmpty(savedUrl)) {
                return savedUrl;
            }
        }

        savedUrl = AppRegistry.getString(ByteStringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), null);
        if (!TextUtils.isEmpty(savedUrl)) {
            return savedUrl;
        }

        if (factoryConfig != null) {
            savedUrl = factoryConfig.getFallbackValue();
            if (!TextUtils.isEmpty(savedUrl)) {
                return savedUrl;
            }
        }

        // The last resort ignores the config. It returns the device id when SdkFacade reports
        // availability and the device name otherwise.
        return SdkFacade.isAvailable() ? EventLogger.Reporter.INSTANCE.getDeviceId()
                : EventLogger.Reporter.INSTANCE.getDeviceName();
    }

    @Override
    public final long getTtlMillis() {
        // The default handed to ConfigReader is 10 * 60 * 1000 = 600000 ms, which is ten minutes.
        return ConfigReader.getLong(getContext(), ByteStringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 10 * 60 * 1000L);
    }

    @Override
    public final boolean isEnabled() {
        return SyncManager.isReady();
    }

    @Override
    public final void load(Response response) {
        // When SyncManager is not ready, no records are read and no request is made.
        if (!SyncManager.isReady()) {
            updated = false;
            return;
        }

        Context context = getContext();
        boolean force = response.force;

        List<AgreementHelper> syncList = new ArrayList<>();

        // This set is modified by remove below. After the TTL loop it therefore holds only keys
        // that had no stored record.
        HashSet<String> keys = SyncManager.isFullSync()
                ? SyncManager.getAllKeys()
                : SyncManager.getChangedKeys();

        // Unless forced, keys whose record is still within its TTL are skipped
        if (!force) {
            // When force is true this block is skipped, so every key gets a brand-new record below
            // and stored timestamps are ignored.
            List<AgreementHelper> records = ContextLauncher.getRecords();
            if (records != null) {
                long now = System.currentTimeMillis();
                for (AgreementHelper record : records) {
                    // Only the first record for a key matches. Once that key is removed, any later
                    // record with the same key is skipped and never synced.
                    if (keys.contains(record.key)) {
                        keys.remove(record.key);
                        // The 60L factor keeps the arithmetic in long. For example, a ttlMinutes
                        // of 30 gives 1800000 ms, so a record stamped 40 minutes ago (detal
                        // 2400000) is synced. A negative detal means the stored timestamp lies in
                        // the future, and that record is synced as well.
                        long showtime = record.ttlMinutes * 60L * 1000L;
                        long detal = now - record.timestamp;
                        if (detal < 0 || detal > showtime) {
                            syncList.add(record);
                        }
                    }
                }
            }
        }

        // Keys without a stored record are always synced
        for (String key : keys) {
            syncList.add(new AgreementHelper(key));
        }

        // When nothing is due, updated is cleared and no request is sent.
        if (syncList.isEmpty()) {
            updated = false;
            return;
        }

        DeviceReportRequest synchBean = new DeviceReportRequest(
                context, this, response, syncList
        );

        HttpTask<Integer> httpTask = new HttpTask<>(
                context, synchBean,
                new ConfigLoader(context, response)
        );

        httpTask.execute(new ResultCallback<Integer>() {
            @Override
            public final void onResult(ApiResult<Integer> result) {
                PrefetchTask.this.updated = false;

                // Both conditions must hold. For example, status 0 with data -1 still counts as a
                // failure and is reported with code -2.
                boolean success = result.status == 0 && result.data >= 0;

                if (!success) {
                    CacheWriter.report(response, -2, null, null);
                    return;
                }

                // updated was cleared just above, so markUpdated leaves only the success path
                // marked.
                PrefetchTask.this.markUpdated();

                // Records synced now start a new TTL period
                long nowTime = System.currentTimeMillis();
                for (AgreementHelper record : syncList) {
                    // Every record in syncList is stamped, including the new ones created from
                    // bare keys. This starts their TTL from the moment of the response.
                    record.timestamp = nowTime;
                }
                ContextLauncher.saveRecords(syncList);
                Bundle bundle = new Bundle();
                bundle.putString(
                        ByteStringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ),
                        ByteStringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        )
                );
                // Dispatches a single decoded key/value pair through AlexManager after the records
                // are saved.
                AlexManager.getInstance().dispatch(bundle);
            }

            @Override
            public final void onError(Exception e) {
                // A cancelled request is not reported as a failure
                boolean cancelled = e != null
                        && e.getMessage() != null
                        && e.getMessage().contains(ZeusRequestCancelledException.class.getName());
                if (!cancelled) {
                    CacheWriter.report(response, -1, null, null);
                }
                PrefetchTask.this.updated = false;
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The superclass is torn down first, and only then is ContextLauncher released.
        ContextLauncher.release();
    }

    public static final class Companion {
        public Companion() {}

        public Companion(byte marker) {
            this();
        }
    }

}
