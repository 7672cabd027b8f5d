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

import stats.IntervalProvider;
import stats.ContextLauncher;
import stats.AgreementHelper;
import stats.ResultDispatcher;
import stats.CornerInfo;
import stats.EventLogger;
import stats.CrashReporter;
import stats.AppRegistry;

/**
 * Syncs the cache keys whose stored records are missing or expired.
 */
@SuppressLint("LongLogTag")
public final class PrefetchTask extends ConfigCache {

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
    public final String resolveUrl() {
        String savedUrl = null;
        AbstractCloudConfig factoryConfig = SyncManager.getConfig();
        if (factoryConfig != null) {
            savedUrl = factoryConfig.getServerUrl();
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
            savedUrl = factoryConfig.getFallbackUrl();
            if (!TextUtils.isEmpty(savedUrl)) {
                return savedUrl;
            }
        }

        return SdkFacade.isAvailable() ? EventLogger.ContextProvider.getPrimaryUrl()
                : EventLogger.ContextProvider.getFallbackUrl();
    }

    @Override
    public final long getInterval() {
        return IntervalProvider.getInterval(getContext(), ByteStringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ), 10 * 60 * 1000L);
    }

    @Override
    public final boolean isEnabled() {
        return SyncManager.isReady();
    }

    @Override
    public final void onResponse(Response2 response) {
        if (!SyncManager.isReady()) {
            running = false;
            return;
        }

        Context context = getContext();
        boolean force = response.params.force;

        List<AgreementHelper> syncList = new ArrayList<>();

        HashSet<String> keys = SyncManager.isFullSync()
                ? SyncManager.getAllKeys()
                : SyncManager.getChangedKeys();

        // Unless forced, keys whose record is still within its TTL are skipped
        if (!force) {
            List<AgreementHelper> records = ContextLauncher.getRecords();
            if (records != null) {
                long now = System.currentTimeMillis();
                for (AgreementHelper record : records) {
                    if (keys.contains(record.key)) {
                        keys.remove(record.key);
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

        if (syncList.isEmpty()) {
            running = false;
            return;
        }

        CornerInfo synchBean = new CornerInfo(
                context, this, response, syncList
        );

        HttpTask<Boolean> httpTask = new HttpTask<>(
                context, synchBean,
                new CrashReporter(context, response)
        );

        httpTask.execute(new ResultCallback<Boolean>() {
            @Override
            public final void onResult(ApiResult<Boolean> result) {
                PrefetchTask.this.running = false;

                boolean success = result.status == 0 && result.data;

                if (!success) {
                    ResultDispatcher.dispatch(response, null, -2, -2);
                    return;
                }

                PrefetchTask.this.markDone();

                // Records synced now start a new TTL period
                long nowTime = System.currentTimeMillis();
                for (AgreementHelper record : syncList) {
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
                ResultDispatcher.dispatch(bundle, true);
            }

            @Override
            public final void onError(Exception e) {
                // A cancelled request is not reported as a failure
                boolean cancelled = e != null
                        && e.getMessage() != null
                        && e.getMessage().contains(ZeusRequestCancelledException.class.getName());
                if (!cancelled) {
                    ResultDispatcher.dispatch(response, null, -1, -1);
                }
                PrefetchTask.this.running = false;
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ContextLauncher.release();
    }

    public static final class Companion {
        public Companion() {}

        public Companion(byte marker) {
            this();
        }
    }

}
