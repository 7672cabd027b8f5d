/*
 * Handles the end of a background fetch for one ConfigWrapper. Both outcomes dispatch the item
 * through ContextLauncher. Only onComplete also marks the key pending in SyncManager and reports
 * the elapsed time to CacheWriter.
 */
package app.stats;

import android.os.SystemClock;

import app.cache.base.SyncManager;

/**
 * 文件缓存回调
 */
public final class FileCacheCallback implements FetchCallback {
    private final ConfigWrapper item;

    public FileCacheCallback(ConfigWrapper item) {
        this.item = item;
    }

    @Override
    public void onComplete() {
        // 1. 分发
        ContextLauncher.dispatch(item);
        // 2. 标记并上报耗时
        SyncManager.markPending(item.key);
        // Elapsed time is measured from the wrapper's own timestamp. The last argument is 2 here,
        // while FileCacheManager passes 3 for files that already pass the checksum.
        CacheWriter.report(item.key, item.checksum, SystemClock.elapsedRealtime() - item.timestamp, 2);
    }

    @Override
    public void onFailure() {
        ContextLauncher.dispatch(item);
    }
}
