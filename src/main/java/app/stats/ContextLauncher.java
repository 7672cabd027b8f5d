package app.stats;

import java.util.List;

import app.cache.base.SyncManager;
import app.cache.prefetch.CacheApi;

/** Tells the callbacks registered for a file's key (SyncManager.register) that the file is ready. */
public final class ContextLauncher {

    public static void dispatch(ConfigWrapper item) {
        List<CacheApi.Callback2> list = SyncManager.callbacks.get(item.key);
        if (list == null) {
            return;
        }
        for (CacheApi.Callback2 callback : list) {
            callback.onChanged(item.key);
        }
    }

    public static void dispatch(List<ConfigWrapper> items) {
        for (ConfigWrapper item : items) {
            dispatch(item);
        }
    }
}
