package com.ss.android.downloadlib.action2;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.installhook.DownloadJsonHelper;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotification;
import com.ss.android.socialbase.appdownloader.notification.DownloadPromptHelper;
import com.ss.android.socialbase.appdownloader.notification.NotificationIconCache;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class DownloadTaskManager {

    public static class dr {
        public static DownloadTaskManager dr = new DownloadTaskManager();

        public static DownloadTaskManager dr() {
            return dr;
        }
    }

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        return dr.dr();
    }

    // Shows the download notification again and reports the result
    private void dr(int i, AdDownloadInfo adDownloadInfo, final JSONObject jSONObject) {
        if (DownloadPromptHelper.areNotificationsEnabled2()) {
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(i);
            if (downloadInfo == null) {
                PackageUtils.putJsonSafely(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1005));
                return;
            }
            if (DownloadNotificationManager.getInstance().getNotificationItem(i) != null) {
                DownloadNotificationManager.getInstance().cancelNotification(i);
            }
            DownloadNotification downloadNotification = new DownloadNotification(DownloadGlobals.getContext(), i, downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
            downloadNotification.updateProgress(downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
            downloadNotification.refreshStatus(downloadInfo.getStatus(), null, false, false);
            DownloadNotificationManager.getInstance().addNotification(downloadNotification);
            downloadNotification.updateNotification(null, false);
        } else {
            PackageUtils.putJsonSafely(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1004));
            return;
        }
        AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject, adDownloadInfo);
    }

    public static void dr(DownloadTaskManager instance, int i, AdDownloadInfo adDownloadInfo, JSONObject jSONObject) {
        instance.dr(i, adDownloadInfo, jSONObject);
    }

    private void ge(@NonNull final AdDownloadInfo adDownloadInfo, long delaySeconds) {
        final int i = adDownloadInfo.getDownloadId();
        if (DownloadSetting.obtain(i).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 1) {
            return;
        }
        dr(i);
        DownloadExecutors.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(i);
                JSONObject jSONObject = new JSONObject();
                PackageUtils.putJsonSafely(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1));
                DownloadJsonHelper.putBaseDownloadInfo(downloadInfo, jSONObject);
                // Only a download paused with status -2 and not waiting for Wi-Fi gets the notification
                if (downloadInfo == null || -2 != downloadInfo.getRealStatus() || downloadInfo.isPauseReserveOnWifi()) {
                    PackageUtils.putJsonSafely(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1001));
                } else {
                    DownloadTaskManager.this.dr(i, adDownloadInfo, jSONObject);
                }
                AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject, adDownloadInfo);
            }
        }, delaySeconds * 1000L);
    }

    private void o(@NonNull final AdDownloadInfo adDownloadInfo, long delaySeconds) {
        final int i = adDownloadInfo.getDownloadId();
        if (DownloadSetting.obtain(i).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 1) {
            return;
        }
        dr(i);
        DownloadExecutors.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(i);
                JSONObject jSONObject = new JSONObject();
                PackageUtils.putJsonSafely(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(2));
                DownloadJsonHelper.putBaseDownloadInfo(downloadInfo, jSONObject);
                if (PackageUtils.isAdModelInstalled(adDownloadInfo)) {
                    PackageUtils.putJsonSafely(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1002));
                } else {
                    DownloadTaskManager.this.dr(i, adDownloadInfo, jSONObject);
                }
                AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject, adDownloadInfo);
            }
        }, delaySeconds * 1000L);
    }

    public void scheduleBlocked(@NonNull final AdDownloadInfo adDownloadInfo) {
        dr(adDownloadInfo, (long) DownloadSetting.obtain(adDownloadInfo.getDownloadId()).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 5));
    }

    // Caches the icon URL of the download for its notification
    public void dr(int i) {
        if (NotificationIconCache.getInstance().getIcon(i) == null) {
            DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(i);
            if (downloadInfo != null) {
                NotificationIconCache.getInstance().loadIcon(i, downloadInfo.getIconUrl());
            }
        }
    }

    public void scheduleResumedWithDelay(AdDownloadInfo adDownloadInfo) {
        ge(adDownloadInfo, 5L);
    }

    public void dr(@NonNull final AdDownloadInfo adDownloadInfo, long delaySeconds) {
        final int i = adDownloadInfo.getDownloadId();
        if (DownloadSetting.obtain(i).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 1) {
            return;
        }
        dr(i);
        DownloadExecutors.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(i);
                JSONObject jSONObject = new JSONObject();
                PackageUtils.putJsonSafely(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(3));
                DownloadJsonHelper.putBaseDownloadInfo(downloadInfo, jSONObject);
                if (PackageUtils.isPackageInstalled(DownloadGlobals.getContext(), adDownloadInfo.getPackageName())) {
                    PackageUtils.putJsonSafely(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1003));
                } else {
                    DownloadTaskManager.this.dr(i, adDownloadInfo, jSONObject);
                }
                AdEventSender.getInstance().sendJsonEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject, adDownloadInfo);
            }
        }, delaySeconds * 1000L);
    }

    public void scheduleIfNotInstalledNow(@NonNull AdDownloadInfo adDownloadInfo) {
        o(adDownloadInfo, (long) DownloadSetting.obtain(adDownloadInfo.getDownloadId()).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 5));
    }

    public void scheduleResumed(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo != null) {
            ge(adDownloadInfo, (long) DownloadSetting.obtain(adDownloadInfo.getDownloadId()).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 5));
        }
    }

    public void o(@NonNull AdDownloadInfo adDownloadInfo) {
        o(adDownloadInfo, 5L);
    }

    public void q(@NonNull AdDownloadInfo adDownloadInfo) {
        dr(adDownloadInfo, 5L);
    }
}
