/*
 * Gates a download's start behind a free-space check. startDownload makes sure an ad record is
 * cached for the URL. It then checks space right away when the size is known, checks it after an
 * asynchronous header fetch, or skips the check. A delayed runnable on the handler also fires the
 * action as a fallback. The started flag is shared by the header callback, tryDownload and that
 * fallback, so the fallback stands down once another path has taken over. tryDownload compares a
 * required amount with the free-space reading, runs cleanup when short, and may pause when space
 * is still short.
 */
package com.ss.android.downloadlib.addownload;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdStore;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.addownload.clean.DownloadCleanState;
import com.ss.android.downloadlib.addownload.clean.DownloadEventListener;
import com.ss.android.downloadlib.addownload.clean.FileCleaner;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.installhook.DownloadSettings;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener;
import com.ss.android.socialbase.downloader.network.connectionpool.DownloadPreconnecter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class DownloadStarter {

    public Handler handler;

    /**
     * Must be set through setTask before startDownload, which dereferences task.model.
     */
    public DownloadTaskInfo task;

    /**
     * Set by whichever path claims the attempt first. The fallback runnable and the header
     * callback both return early when it is already true.
     */
    public AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Cleared at the top of startDownload; otherwise only touched through setPending and
     * getPending.
     */
    public AtomicBoolean pending = new AtomicBoolean(false);

    public DownloadStarter(Handler handler) {
        this.handler = handler;
    }

    /**
     * Does nothing without a callback. If the fallback timer already set started, the listener
     * returns and tryDownload is not reached from here. The parsed value is handed on even when it
     * is 0.
     */
    private void fetchHeadInfo(final String url, final AdDownloadInfo info, final AdDownloadPresenter.ModelIdCallback callback) {
        if (callback == null) return;
        DownloadPreconnecter.asyncFetchHttpHeadInfo(url, new IFetchHttpHeadInfoListener() {
            @Override
            public void onFetchFinished(Map<String, String> headers) {
                if (started.get()) {
                    return;
                }
                started.set(true);
                long modelId = getContentLength(headers);
                if (modelId > 0) {
                    JSONObject extraJsonObject = new JSONObject();
                    try {
                        extraJsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), modelId);
                        extraJsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), getStartTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onModelId(modelId);
            }
        });
    }

    /**
     * Matches each header name, ignoring case, against a decoded string and parses the first match
     * as a long. A null or empty map, no match, or an unparsable value (the NumberFormatException
     * is caught) yields 0.
     */
    private long getContentLength(Map<String, String> headers) {
        long modelId = 0;
        if (headers == null || headers.size() == 0) return modelId;
        try {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                String byteStringContent = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                if (byteStringContent.equalsIgnoreCase(name)) {
                    modelId = Long.parseLong(value);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelId;
    }

    /**
     * On a JSONException the error is printed and the object is returned without the key.
     */
    public static JSONObject buildJson(String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * If the feature is off for this id, or its long setting is not set, the action runs at once
     * and synchronously. Otherwise it runs later from tryDownload or from the delayed fallback.
     */
    public void startDownload(final int funnelExperiment, final long thresholdMs, final long modelId, final AdDownloadPresenter.ActionCallback callback) {
        pending.set(false);
        if (callback == null) return;
        if (DownloadSettings.isEnabled(funnelExperiment) && DownloadSettings.isLongSettingSet(funnelExperiment)) {
            // This is the fallback delay. It is reset to 0 when there is no size and no header
            // fetch, so the fallback posts the action on the next handler turn.
            long longSettingMs = DownloadSettings.getThresholdMs(funnelExperiment);
            // Reset so that this attempt's paths can claim the start afresh.
            started.set(false);
            final String url = task.model.getDownloadUrl();
            AdDownloadInfo adInfo = AdDownloadCache.getInstance().getAdModelByUrl(url);
            if (adInfo == null) {
                adInfo = new AdDownloadInfo(task.model, task.eventConfig, task.controller, 0);
                AdDownloadCache.getInstance().saveAdModel(adInfo);
            }

            final AdDownloadInfo finalAdInfo = adInfo;
            finalAdInfo.setPaused(false);
            if (DownloadGlobals.getStorageHandler() != null) {
                DownloadGlobals.getStorageHandler().onDownloadStart(finalAdInfo.getAdId());
            }

            // Drops any pending task left for this URL by an earlier low-space wait before a new
            // check runs.
            DownloadCleanState.getInstance().removePendingTask(finalAdInfo.getDownloadUrl());

            boolean isLongSettingEnabled = DownloadSettings.isLongSettingEnabled(funnelExperiment);
            if (modelId > 0) {
                tryDownload(funnelExperiment, url, modelId, finalAdInfo, thresholdMs, callback);
            } else if (isLongSettingEnabled) {
                fetchHeadInfo(url, finalAdInfo, new AdDownloadPresenter.ModelIdCallback() {

                    @Override
                    public void onModelId(long modelId) {
                        tryDownload(funnelExperiment, url, modelId, finalAdInfo, thresholdMs, callback);
                    }
                });
            } else {
                longSettingMs = 0;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (started.get()) return;
                    started.set(true);
                    callback.onAction();
                }
            }, longSettingMs);
        } else {
            callback.onAction();
        }
    }

    /**
     * Example: a long setting of 100, a double setting of 0.5, modelId 1000 and thresholdMs 200
     * give 100 + (long)(1.5 × 1000) − 200 = 1400. A free reading of 1000 is below 1400, so the
     * reports and cleanup run. With modelId ≤ 0 the check is skipped and the action is posted.
     */
    private void tryDownload(int funnelExperiment, String url, long modelId, AdDownloadInfo finalAdInfo, long thresholdMs, AdDownloadPresenter.ActionCallback callback) {
        // Set before any check so the pending fallback runnable returns without acting.
        started.set(true);
        boolean isPaused = false;
        if (modelId > 0) {
            JSONObject extraJsonObject = new JSONObject();
            try {
                extraJsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), modelId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long threshold = DownloadSettings.getLongSetting(funnelExperiment);
            long estimateTime = (long) ((DownloadSettings.getSettingDouble(funnelExperiment) + 1) * modelId);
            long thresholdMs2 = threshold + estimateTime - thresholdMs;
            long cur = getCurrentTime();
            // not enough free space: clean up, then check again
            if (cur < thresholdMs2) {
                reportTiming(finalAdInfo, extraJsonObject, thresholdMs2, cur);
                reportDownloadEvent(finalAdInfo);
                // Re-read after reportDownloadEvent has run the cleaners, to see whether they
                // freed enough.
                long afterClean = getCurrentTime();
                boolean needReserveWifi = afterClean < thresholdMs2;
                if (needReserveWifi) {
                    finalAdInfo.setResumed(true);
                    String tag = finalAdInfo.getDownloadUrl();
                    // The pending task is registered before the storage handler is asked, so the
                    // URL is tracked even if the handler declines.
                    DownloadCleanState.getInstance().addPendingTask(tag, new DownloadEventListener() {
                    });
                    isPaused = tryReserveWifi(funnelExperiment, finalAdInfo, url, thresholdMs2);
                    if (isPaused) {
                        finalAdInfo.setPaused(true);
                    }
                } else {
                    // Cleanup brought the reading up to the required amount. The event records how
                    // much it rose, afterClean − cur.
                    reportDelay(finalAdInfo, extraJsonObject, cur, afterClean);
                }
            }
        }
        // When paused, the action is not posted here, and started stays true so the fallback does
        // not post it either.
        if (!isPaused) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    callback.onAction();
                }
            });
        }
    }

    /**
     * Returns true only when the feature is enabled, a storage handler exists, and its
     * handleLowSpace returns true. Without a handler it sends an event and returns false.
     */
    private boolean tryReserveWifi(int funnelExperiment, @NonNull AdDownloadInfo finalAdInfo, String uri, long thresholdMs) {
        JSONObject obj;
        if (!DownloadSettings.isEnabled(funnelExperiment)) {
            return false;
        }
        if (DownloadGlobals.getStorageHandler() != null) {
            return DownloadGlobals.getStorageHandler().handleLowSpace(funnelExperiment, uri, true, thresholdMs);
        } else {
            obj = new JSONObject();
            try {
                obj.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), obj, finalAdInfo);
        }
        return false;
    }

    private void reportDelay(AdDownloadInfo finalAdInfo, JSONObject extraJsonObject, long cur, long afterClean) {
        // Marks the record with a decoded path and saves it to AdStore before the event is sent.
        finalAdInfo.setFilePath(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        AdStore.getInstance().saveAdModel(finalAdInfo);
        try {
            extraJsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), afterClean - cur);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extraJsonObject, finalAdInfo);
    }

    private void reportTiming(AdDownloadInfo finalAdInfo, JSONObject extraJsonObject, long thresholdMs2, long cur) {
        try {
            // Records the reading before cleanup next to the required amount it fell short of.
            extraJsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cur);
            extraJsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), thresholdMs2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extraJsonObject, finalAdInfo);
    }

    /**
     * Despite its name, this runs the cleanup: the storage handler's clean, expired and successful
     * downloads, and the external cache when the setting for the download id allows it. Start and
     * end both come from getCurrentTime, so the value sent is the change in free space across the
     * cleanup.
     */
    public static void reportDownloadEvent(AdDownloadInfo adInfo) {
        long startTime = getCurrentTime();

        if (DownloadGlobals.getStorageHandler() != null) {
            DownloadGlobals.getStorageHandler().clean();
        }

        FileCleaner.cleanExpiredDownloads();
        FileCleaner.cleanSuccessfulDownloads();

        if (DownloadSettings.shouldCleanExternalCache(adInfo.getDownloadId())) {
            FileCleaner.cleanExternalCache(DownloadGlobals.getContext());
        }

        long endTime = getCurrentTime();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), endTime - startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject, adInfo);
    }

    /**
     * Uses the download id as the settings key. A pending task is registered only when the storage
     * handler reports the request as handled.
     */
    public static boolean reserveWifi(DownloadInfo downloadInfo, long clickTimeStamp) {
        if (!DownloadSettings.isEnabled(downloadInfo.getId())) return false;
        boolean isReserved = false;
        if (DownloadGlobals.getStorageHandler() != null) {
            isReserved = DownloadGlobals.getStorageHandler().handleLowSpace(downloadInfo.getId(), downloadInfo.getUrl(), false, clickTimeStamp);
            if (isReserved) {
                DownloadCleanState.getInstance().addPendingTask(downloadInfo.getUrl(), new DownloadEventListener() {
                });
            }
        }
        return isReserved;
    }

    /**
     * Returns the external available-space reading from PackageUtils with argument 0L, not a clock
     * value. getStartTime and every "time" compared in this class are that reading.
     */
    public static long getCurrentTime() {
        return PackageUtils.getExternalAvailableSpace(0L);
    }

    public static long getReserveWifiTime() {
        if (DownloadGlobals.getStorageHandler() != null) {
            return DownloadGlobals.getStorageHandler().getLastHandleTime();
        }
        // Without a storage handler there is no recorded handle time, so 0 is returned.
        return 0;
    }

    /**
     * Resumes only when the feature is enabled for the id and the storage handler reports
     * something pending.
     */
    public static void checkAndNotify(int funnelExperiment) {
        if (!DownloadSettings.isEnabled(funnelExperiment)) {
            return;
        }
        if (DownloadGlobals.getStorageHandler() != null && DownloadGlobals.getStorageHandler().hasPending()) {
            DownloadGlobals.getStorageHandler().resume();
        }
    }

    public static long getStartTime() {
        return getCurrentTime();
    }

    public void setTask(DownloadTaskInfo task) {
        this.task = task;
    }

    public void setPending(boolean pending) {
        this.pending.set(pending);
    }

    public boolean getPending() {
        return pending.get();
    }
}
