package com.ss.android.downloadlib.action2;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

// Shows a download's notification again some seconds later: for a paused download, for an APK not yet
// installed, and for an install that was held back. Each check reports what it found.
public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    private long delaySeconds(AdDownloadInfo info) {
        return DownloadSetting.obtain(info.getDownloadId()).optInt("notification_delay_seconds", 5);
    }

    public void scheduleResumed(AdDownloadInfo info) {
        if (info != null) {
            schedule(info, 1, delaySeconds(info));
        }
    }

    public void scheduleResumedWithDelay(AdDownloadInfo info) {
        if (info != null) {
            schedule(info, 1, 5L);
        }
    }

    public void scheduleIfNotInstalledNow(AdDownloadInfo info) {
        if (info != null) {
            schedule(info, 2, delaySeconds(info));
        }
    }

    public void scheduleBlocked(AdDownloadInfo info) {
        if (info != null) {
            schedule(info, 3, delaySeconds(info));
        }
    }

    private void schedule(final AdDownloadInfo info, final int kind, long delaySeconds) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int id = info.getDownloadId();
                DownloadInfo task = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
                JSONObject json = new JSONObject();
                PackageUtils.putJsonSafely(json, "notification_kind", kind);
                boolean show;
                if (kind == 1) {
                    show = task != null && task.getRealStatus() == DownloadStatus.PAUSE && !task.isPauseReserveOnWifi();
                } else {
                    show = task != null && !PackageUtils.isAdModelInstalled(info);
                }
                if (show) {
                    showNotification(task);
                }
                PackageUtils.putJsonSafely(json, "notification_shown", show ? 1 : 0);
                AdEventSender.getInstance().sendJsonEvent("download_notification_try_show", json, info);
            }
        }, delaySeconds * 1000L);
    }

    private void showNotification(DownloadInfo task) {
        int id = task.getId();
        if (DownloadNotificationManager.getInstance().getNotificationItem(id) != null) {
            DownloadNotificationManager.getInstance().cancelNotification(id);
        }
        DownloadNotification notification = new DownloadNotification(DownloadGlobals.getContext(), id, task.getTitle(), task.getSavePath(), task.getName(), task.getExtra());
        notification.updateNotificationItem(task);
        DownloadNotificationManager.getInstance().addNotification(notification);
        notification.updateNotification(null, false);
    }
}
