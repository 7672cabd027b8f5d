/*
 * Frees disk space when the downloader reports too little room for a download. cleanUpDisk checks
 * a per-download switch and a minimum interval since the last cleanup, then records the new
 * cleanup time in DownloadCleanState. It clears the ad config cache and old or finished downloads
 * through FileCleaner, measuring external free space before and after. If space is still short it
 * may sleep for up to 5 seconds, then logs and reports the result through DownloadEventHelper. The
 * callback runs only when free space reaches totalSize.
 */
package com.ss.android.downloadlib.addownload.clean;

import com.ss.android.download.api.config.CacheCleaner;
import com.ss.android.downloadlib.DownloadEventHelper;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.installhook.EventReporter;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import app.util.codec.ByteStringDecoder;

/**
 * 空间预留，没有足够空间，会执行清理回调
 */
public class CacheCleanHandler implements IDownloadDiskSpaceHandler {
    /**
     * Selects the settings in cleanUpDisk and the DownloadInfo in reportCleanResult; it stays 0
     * until setDownloadId is called.
     */
    public int downloadId;

    /**
     * 清除 广告配置类和系统下载器下载的缓存
     */
    @Override
    public boolean cleanUpDisk(long downloadid, long totalSize, IDownloadDiskSpaceCallback iDownloadDiskSpaceCallback) {
        DownloadSetting downloadSetting = DownloadSetting.obtain(downloadId);
        if (!shouldClean(downloadSetting)) {
            return false;
        }
        // 保存本次清理时间
        long cleanStart = System.currentTimeMillis();
        // Marked before cleaning starts, so a cleanup that runs long or throws still counts toward
        // the interval that shouldClean checks.
        DownloadCleanState.getInstance().markCleanTime();
        // 清理前获取余额
        long beforeSize = PackageUtils.getExternalAvailableSpace(0L);
        // 清理
        clearCaches();
        // 清理后获取余额
        long afterSize = PackageUtils.getExternalAvailableSpace(0L);
        long delayMs = 0L;
        // Taken before any wait, so the reported duration covers only the clearing work; the wait
        // is reported separately as delayMs.
        long cleanDuration = System.currentTimeMillis() - cleanStart;
        // 清理后仍不足，延迟等待
        if (afterSize < totalSize) {
            delayMs = waitForDelay(downloadSetting);
            // Space is read again only when a wait actually happened; with a delay of 0 the
            // post-clean reading stands.
            if (delayMs > 0L) {
                afterSize = PackageUtils.getExternalAvailableSpace(0L);
            }
        }
        // 日志
        EventReporter.log(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + totalSize + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + afterSize + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (afterSize - beforeSize), null);
        // 上报埋点
        reportCleanResult(beforeSize, afterSize, totalSize, cleanDuration, delayMs);
        // 清理后还是不足，放弃
        if (afterSize < totalSize) {
            // If free space is still below totalSize, even after any wait, the method returns
            // false and the callback is not run.
            return false;
        }
        // 空间足够，执行回调
        if (iDownloadDiskSpaceCallback != null) {
            iDownloadDiskSpaceCallback.onDiskCleaned();
        }
        // 清理完毕
        return true;
    }

    /**
     * Clears the ad config cache when a config is registered, then expired temp files and finished
     * downloads. FileCleaner decides for each file whether it is old enough to go.
     */
    private void clearCaches() {
        // 广告能清理的部分
        CacheCleaner downloadConfig = DownloadGlobals.getDownloadConfig();
        if (downloadConfig != null) {
            downloadConfig.cleanCache();
        }
        // 清理下载管理
        FileCleaner.cleanExpiredDownloads();
        FileCleaner.cleanSuccessfulDownloads();
    }

    private void reportCleanResult(long beforeSize, long afterSize, long totalSize, long cleanDuration, long delayMs) {
        DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        boolean receiveCallback = afterSize > totalSize;
        // Exceptions from the report are caught and printed, so reporting cannot change what
        // cleanUpDisk returns.
        try {
            DownloadEventHelper.getInstance().reportCleanResult(downloadInfo, beforeSize, afterSize, totalSize, cleanDuration, delayMs, receiveCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理策略控制是否进行清理
     */
    private boolean shouldClean(DownloadSetting downloadSetting) {
        // The switch must equal exactly 1; the default 0, or any other value, disables cleaning.
        if (downloadSetting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 1) {
            return false;
        }
        long cleanInterval = downloadSetting.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 600000L);
        // Example: with the default interval of 600000 ms (10 minutes) and a last cleanup 4
        // minutes ago, the check fails and no cleaning happens. lastCleanTime starts at 0, so the
        // first call passes.
        if (System.currentTimeMillis() - DownloadCleanState.getInstance().getLastCleanTime() >= cleanInterval) {
            return true;
        }
        return false;
    }

    /**
     * 清理后仍不足,延迟等待
     */
    private long waitForDelay(DownloadSetting downloadSetting) {
        // A missing or non-positive setting means no wait and a return of 0, which cleanUpDisk
        // reads as "don't re-read space".
        long delayMs = downloadSetting.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        if (delayMs <= 0L) {
            return 0L;
        }
        // Caps the wait at 5000 ms: a setting of 8000 sleeps 5000 and returns 5000. The sleep
        // blocks the calling thread.
        delayMs = Math.min(5000L, delayMs);
        EventReporter.log(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + delayMs, null);
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException e) {
            // An interrupted sleep is printed, and the capped delay is still returned as if it had
            // finished.
            e.printStackTrace();
        }
        EventReporter.log(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        return delayMs;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }


}
