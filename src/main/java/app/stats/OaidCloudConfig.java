/*
 * Cloud config entry stored under cache key aclst. load sends a FetchRequest through HttpTask, but
 * only once SyncManager is ready. A zero status with non-negative data is reported along with the
 * holder's payload and meta, marks the entry updated and starts an OAID fetch. Any other result,
 * or an error, reports -1 instead. getVersion returns the first non-empty value among the config's
 * preferred value, a saved registry string and the config's fallback value.
 */
package app.stats;

import android.content.Context;
import android.text.TextUtils;

import app.cache.base.ConfigCache;
import app.cache.base.SyncManager;

import app.core.support.util.OaidSupport;
import app.http.client.ApiResult;
import app.http.ResultCallback;
import app.http.client.HttpTask;

import org.cloud.library.AbstractCloudConfig;

import bolts.Task;
import stats.AppRegistry;

/**
 * aclst 云配置拉取 (通过 ConfigCache 体系)
 *
 * <p>拉取成功后触发一次 OAID 获取。
 */
public final class OaidCloudConfig extends ConfigCache {

    public OaidCloudConfig(Context context) {
        super(context);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getCacheKey() {
        return "aclst";
    }

    @Override
    public long getTtlMillis() {
        // The default is 10 * 60 * 1000 = 600000 ms, which is used when asit has no stored value.
        return ConfigReader.getLong(getContext(), "asit", 10 * 60 * 1000);
    }

    @Override
    public String getVersion() {
        AbstractCloudConfig config = SyncManager.getConfig();
        // A null config skips both config-based sources but still lets the saved registry string
        // win.
        String preferred = config != null ? config.getPreferredValue() : null;
        if (!TextUtils.isEmpty(preferred)) {
            return preferred;
        }
        String saved = AppRegistry.getString("nHBqphb", null);
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String fallbackValue = config != null ? config.getFallbackValue() : null;
        if (!TextUtils.isEmpty(fallbackValue)) {
            return fallbackValue;
        }
        // Returns an empty string when none of the three sources has a value.
        return "";
    }

    @Override
    public void load(final Response response) {
        // Until SyncManager is ready, no request is sent, nothing is reported for this response,
        // and updated is cleared.
        if (!SyncManager.isReady()) {
            updated = false;
            return;
        }

        final Context context = getContext();
        final FetchRequest request = new FetchRequest(context, this);
        final ResponseHolder holder = new ResponseHolder(context);
        new HttpTask<>(context, request, holder)
                .execute(new ResultCallback<Integer>() {
                    @Override
                    public void onResult(ApiResult<Integer> result) {
                        // Integer.compare(data, 0) >= 0 accepts zero, so data of 0 counts as
                        // success. A non-zero status goes to fallback whatever data holds.
                        if (result.status == 0 && Integer.compare(result.data, 0) >= 0) {
                            CacheWriter.report(response, result.data, holder.payload, holder.meta);
                            markUpdated();
                            tryStartFetch();
                        } else {
                            fallback();
                        }
                        // updated is cleared after every outcome, including the success path that
                        // just called markUpdated.
                        updated = false;
                    }

                    @Override
                    public void onError(Exception e) {
                        new ApiResult<Integer>(-1);
                        fallback();
                        updated = false;
                    }

                    private void fallback() {
                        CacheWriter.report(response, -1, holder.payload, holder.meta);
                    }
                });
    }

    /**
     * 满足条件时在后台异步获取 OAID。
     */
    public static void tryStartFetch() {
        // Returns without scheduling when OaidSupport reports unavailable. Otherwise OaidCallable
        // runs on a bolts background thread and its result is ignored.
        if (!OaidSupport.isAvailable()) {
            return;
        }
        Task.callInBackground(OaidCallable.INSTANCE);
    }
}
