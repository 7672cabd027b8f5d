/*
 * Holds process-wide cleanup state in a lazily created singleton. It keeps the time of the last
 * disk cleanup, which CacheCleanHandler uses to space cleanups apart, a URL-keyed map of pending
 * download listeners, and per-URL download counts. Static helpers delete the saved file of a
 * download when a per-download setting allows it; they touch the file system and are annotated
 * WorkerThread.
 */
package com.ss.android.downloadlib.addownload.clean;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.codec.ByteStringDecoder;

// 下载监听 保存和清理文件
public class DownloadCleanState {
    /**
     * Keyed by download URL. It is a concurrent map, so adds and removes from different threads
     * need no extra locking. DownloadRestartTask adds an entry when it cannot free enough space.
     */
    public ConcurrentHashMap<String, DownloadEventListener> pendingTasks;
    /**
     * Milliseconds since the epoch. It is 0 until markCleanTime runs, which makes the first
     * interval check in CacheCleanHandler pass.
     */
    public long lastCleanTime;
    public static volatile DownloadCleanState instance;
    /**
     * A plain HashMap, so it is not thread-safe; getDownloadCount treats a missing key as 0.
     */
    public HashMap<String, Integer> downloadCounts;
    public List<String> successTaskIds;

    public DownloadCleanState() {
        lastCleanTime = 0L;
        pendingTasks = new ConcurrentHashMap<>();
        downloadCounts = new HashMap<>();
        successTaskIds = new CopyOnWriteArrayList<String>();
    }

    public static DownloadCleanState getInstance() {
        if (instance == null) {
            synchronized (DownloadCleanState.class) {
                if (instance == null) {
                    instance = new DownloadCleanState();
                }
            }
        }
        return instance;
    }

    public void removePendingTask(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        pendingTasks.remove(url);
    }

    public void addPendingTask(String url, DownloadEventListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Null or empty URLs are ignored by both add and remove, so they never become keys. A
        // second add for the same URL replaces the earlier listener.
        pendingTasks.put(url, listener);
    }

    public int getDownloadCount(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }

        // Rebuilds the map if the field has been set to null, so the lookup below cannot throw.
        if (downloadCounts == null) {
            downloadCounts = new HashMap<>();
        }
        int count = downloadCounts.containsKey(url) ? downloadCounts.get(url) : 0;
        return count;
    }

    @WorkerThread
    public static void deleteAdFileIfNeeded(AdDownloadInfo adInfo) {
        // Skips ads whose total size is zero or unknown, then looks up the downloader's record by
        // the ad's download id before deleting.
        if (adInfo == null || adInfo.getTotalBytes() <= 0) {
            return;
        }

        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(adInfo.getDownloadId());
        if (downloadInfo == null) {
            return;
        }
        deleteDownloadFile(downloadInfo);
    }

    @WorkerThread
    public static void deleteDownloadFile(DownloadInfo info) {
        if (info == null) {
            return;
        }
        int deleteEnabled = DownloadSetting.obtain(info.getId()).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // Deletion is opt-in: the setting's default of 0 leaves the file in place.
        if (deleteEnabled == 0) {
            return;
        }
        try {
            String path = info.getSavePath() + File.separator + info.getName();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);
            // Only an existing regular file at savePath/name is deleted; a directory at that path
            // is left alone. Failures are printed, not thrown.
            boolean isValidate = file.isFile() && file.exists();
            if (isValidate) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long getLastCleanTime() {
        return lastCleanTime;
    }

    public void markCleanTime() {
        // Called by CacheCleanHandler at the start of each cleanup.
        this.lastCleanTime = System.currentTimeMillis();
    }
}
