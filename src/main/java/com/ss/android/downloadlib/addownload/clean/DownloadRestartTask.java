/*
 * Runnable that tries to resume a download that stopped for lack of space. It looks up the cached
 * ad model, sends a label event, works out the space the rest of the download needs, and clears
 * caches and old downloads. It then takes one of three paths: it restarts the download if space
 * now suffices, hands off to the ad handler to reserve space, or reports the shortage when there
 * is no handler.
 */
package com.ss.android.downloadlib.addownload.clean;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdStore;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.installhook.DownloadSettings;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

// 尝试重启下载
public class DownloadRestartTask implements Runnable {
    public DownloadInfo downloadInfo;

    public DownloadRestartTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        // 空的，无视
        if (downloadInfo == null) {
            return;
        }

        AdDownloadInfo adInfo = AdDownloadCache.getInstance().findAdModel(downloadInfo);
        // 未发现 缓存的model 无视
        if (adInfo == null) {
            return;
        }

        // 发送打点
        AdEventSender.getInstance().sendLabelEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adInfo);

        // Needed space is the total size scaled by one plus a per-download ratio, minus the bytes
        // already downloaded; longValue truncates any fraction. Example: ratio 0.2, total 100 MB
        // and 30 MB done give 120 − 30 = 90 MB.
        long reservedSpace = Double.valueOf((1D + DownloadSettings.getSettingDouble(downloadInfo.getId())) * downloadInfo.getTotalBytes()).longValue();
        reservedSpace -= downloadInfo.getCurBytes();

        // 清理前可用空间
        long sdcardSpaceBeforeClean = PackageUtils.getExternalAvailableSpace(0);

        // 清理
        if (DownloadGlobals.getAdHandler() != null) {
            // The ad handler's onRestart runs first, then FileCleaner's expired and
            // finished-download sweeps. The external cache directory is wiped only when the
            // download's setting is on.
            DownloadGlobals.getAdHandler().onRestart();
        }
        FileCleaner.cleanExpiredDownloads();
        FileCleaner.cleanSuccessfulDownloads();
        if (DownloadSettings.isSettingOn(adInfo.getDownloadId())) {
            FileCleaner.cleanExternalCache(DownloadGlobals.getContext());
        }

        // 清理后，获取可用空间
        long sdcardSpaceAfterClean = PackageUtils.getExternalAvailableSpace(0);
        // Free space exactly equal to the needed amount counts as enough.
        boolean enoughSpace = sdcardSpaceAfterClean >= reservedSpace;

        if (enoughSpace) {
            // The ad model's file path is overwritten and the model is saved before the download
            // restarts.
            adInfo.setFilePath(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            AdStore.getInstance().saveAdModel(adInfo);

            // 发送空间清理结果打点
            JSONObject extra = new JSONObject();
            try {
                // Records the space freed as after minus before, in the same units that
                // PackageUtils returns.
                extra.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sdcardSpaceAfterClean - sdcardSpaceBeforeClean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra, adInfo);
            Downloader.getInstance(DownloadGlobals.getContext()).restart(downloadInfo.getId());
        } else if (DownloadGlobals.getAdHandler() != null) {
            // Marks the model as not resumed and registers an empty listener under its download
            // URL in DownloadCleanState's pending tasks.
            adInfo.setResumed(false);
            DownloadCleanState.getInstance().addPendingTask(adInfo.getDownloadUrl(), new DownloadEventListener() {
            });
            // The model is marked paused only when the handler accepts the reservation of
            // reservedSpace for this download.
            if (DownloadGlobals.getAdHandler().reserveSpace(downloadInfo.getId(), downloadInfo.getUrl(), true, reservedSpace)) {
                adInfo.setPaused(true);
            }
        } else {
            // 上报空间不足
            JSONObject extra = new JSONObject();
            try {
                // With no ad handler there is no further way to free space, so the shortage is
                // only reported.
                extra.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra, adInfo);
        }
    }
}
