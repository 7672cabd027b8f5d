/*
 * Checks each ConfigWrapper's cached file by hashing it and comparing the result with the expected
 * checksum. Matching items are marked pending and reported right away, then dispatched together in
 * one batch at the end. Missing or mismatched files go to a FetchTask on the shared executor, and
 * its FileCacheCallback dispatches that item on its own later. When isAsc is true, any existing
 * task for the same key is first stopped and its files deleted while holding ScopedCloseable.lock.
 */
package app.stats;

import android.os.SystemClock;

import app.cache.base.SyncManager;
import app.device.util.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 文件缓存管理器
 */
public final class FileCacheManager {

    /**
     * 单例
     */
    public static final FileCacheManager INSTANCE = new FileCacheManager();

    /**
     * 检查ConfigWrapper列表对应的文件是否缓存成功
     * <p>
     * 校验通过则标记、上报并统一 dispatch；校验失败则交给 FetchTask 重新获取，完成后由 FileCacheCallback 处理。
     * </p>
     *
     * @param list 待检查的ConfigWrapper列表
     * @param isAsc 为 true 时先停止并清理已存在的同名任务
     */
    public static void checkCache(List<ConfigWrapper> list, boolean isAsc) {
        // A null or empty list returns early, so nothing is dispatched.
        if (list == null || list.isEmpty()) {
            return;
        }
        ArrayList<ConfigWrapper> wrappers = new ArrayList<>();
        for (ConfigWrapper wrapper : list) {
            boolean valid = false;
            File file = wrapper.getFile();
            // A missing file leaves valid false, so it is fetched again without being hashed.
            if (file.exists()) {
                String digest = HashUtils.hashFile(file);
                valid = Objects.equals(wrapper.checksum, digest);
            }
            if (valid) {
                wrappers.add(wrapper);
                // 标记并上报耗时
                SyncManager.markPending(wrapper.key);
                CacheWriter.report(wrapper.key, wrapper.checksum, SystemClock.elapsedRealtime() - wrapper.timestamp, 3);
                continue;
            }
            PermissionChecker2 task = new PermissionChecker2(wrapper);
            if (isAsc) {
                // 先停止已存在的任务并删除其文件
                ScopedCloseable scopedCloseable = ScopedCloseable.Companion.create();
                synchronized (ScopedCloseable.lock) {
                    String key = task.item.key;
                    FetchTask fetchTask = scopedCloseable.tasks.get(key);
                    if (fetchTask != null) {
                        // The old task is moved to state 16 and its map entry is removed. The
                        // lookup below then finds nothing and queues a fresh task for this key.
                        if (fetchTask.state.get() != 16) {
                            fetchTask.setState(16);
                        }
                        PermissionChecker2 checker = fetchTask.task;
                        File taskFile = checker.item.getFile();
                        if (taskFile.exists()) {
                            taskFile.delete();
                        }
                        if (checker.tempFile.exists()) {
                            checker.tempFile.delete();
                        }
                        scopedCloseable.tasks.remove(key);
                    }
                }
            }
            // 异步重新获取
            ScopedCloseable scopedCloseable = ScopedCloseable.Companion.create();
            FileCacheCallback callback = new FileCacheCallback(wrapper);
            String key = task.item.key;
            // When isAsc is false, an existing task for the key is kept and the new callback is
            // dropped. So a key that appears twice in the list queues only one fetch.
            FetchTask fetchTask = scopedCloseable.tasks.get(key);
            if (fetchTask == null) {
                fetchTask = new FetchTask(task, callback);
                scopedCloseable.executor.execute(fetchTask);
                scopedCloseable.tasks.put(key, fetchTask);
            }
        }
        // This runs for every non-empty input, even when no item was valid and the batch is empty.
        ContextLauncher.dispatch(wrappers);
    }
}
