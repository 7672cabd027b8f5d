package com.ss.android.downloadlib.action2;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.addownload.wb;
import com.ss.android.downloadlib.g_2;
import com.ss.android.downloadlib.installhook.yk;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class xu {

    public static class dr {
        public static xu dr = new xu();

        public static xu dr() {
            return dr;
        }
    }

    private xu() {
    }

    public static xu dr() {
        return dr.dr();
    }

    // Shows the download notification again and reports the result
    private void dr(int i, com.ss.android.downloadad.api.dr.ge adDownloadInfo, final JSONObject jSONObject) {
        if (com.ss.android.socialbase.appdownloader.q.g.dr()) {
            DownloadInfo downloadInfo = Downloader.getInstance(wb.getContext()).getDownloadInfo(i);
            if (downloadInfo == null) {
                yk.dr(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1005));
                return;
            }
            if (DownloadNotificationManager.getInstance().getNotificationItem(i) != null) {
                DownloadNotificationManager.getInstance().cancelNotification(i);
            }
            com.ss.android.socialbase.appdownloader.q.dr downloadNotification = new com.ss.android.socialbase.appdownloader.q.dr(wb.getContext(), i, downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
            downloadNotification.setCurBytes(downloadInfo.getCurBytes());
            downloadNotification.setTotalBytes(downloadInfo.getTotalBytes());
            downloadNotification.refreshStatus(downloadInfo.getStatus(), null, false, false);
            DownloadNotificationManager.getInstance().addNotification(downloadNotification);
            downloadNotification.updateNotification(null, false);
        } else {
            yk.dr(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1004));
            return;
        }
        com.ss.android.downloadlib.g.dr.dr().ge(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject, adDownloadInfo);
    }

    public static void dr(xu instance, int i, com.ss.android.downloadad.api.dr.ge adDownloadInfo, JSONObject jSONObject) {
        instance.dr(i, adDownloadInfo, jSONObject);
    }

    private void ge(@NonNull final com.ss.android.downloadad.api.dr.ge adDownloadInfo, long delaySeconds) {
        final int i = adDownloadInfo.i();
        if (DownloadSetting.obtain(i).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 1) {
            return;
        }
        dr(i);
        g_2.dr().dr(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(wb.getContext()).getDownloadInfo(i);
                JSONObject jSONObject = new JSONObject();
                yk.dr(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1));
                com.ss.android.downloadlib.rb.bn.o(downloadInfo, jSONObject);
                // Only a download paused with status -2 and not waiting for Wi-Fi gets the notification
                if (downloadInfo == null || -2 != downloadInfo.getRealStatus() || downloadInfo.isPauseReserveOnWifi()) {
                    yk.dr(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1001));
                } else {
                    xu.this.dr(i, adDownloadInfo, jSONObject);
                }
                com.ss.android.downloadlib.g.dr.dr().ge(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject, adDownloadInfo);
            }
        }, delaySeconds * 1000L);
    }

    private void o(@NonNull final com.ss.android.downloadad.api.dr.ge adDownloadInfo, long delaySeconds) {
        final int i = adDownloadInfo.i();
        if (DownloadSetting.obtain(i).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 1) {
            return;
        }
        dr(i);
        g_2.dr().dr(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(wb.getContext()).getDownloadInfo(i);
                JSONObject jSONObject = new JSONObject();
                yk.dr(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(2));
                com.ss.android.downloadlib.rb.bn.o(downloadInfo, jSONObject);
                if (yk.ge(adDownloadInfo)) {
                    yk.dr(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1002));
                } else {
                    xu.this.dr(i, adDownloadInfo, jSONObject);
                }
                com.ss.android.downloadlib.g.dr.dr().ge(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject, adDownloadInfo);
            }
        }, delaySeconds * 1000L);
    }

    public void bn(@NonNull final com.ss.android.downloadad.api.dr.ge adDownloadInfo) {
        dr(adDownloadInfo, (long) DownloadSetting.obtain(adDownloadInfo.i()).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 5));
    }

    // Caches the icon URL of the download for its notification
    public void dr(int i) {
        if (com.ss.android.socialbase.appdownloader.q.o.dr().dr(i) == null) {
            DownloadInfo downloadInfo = Downloader.getInstance(wb.getContext()).getDownloadInfo(i);
            if (downloadInfo != null) {
                com.ss.android.socialbase.appdownloader.q.o.dr().dr(i, downloadInfo.getIconUrl());
            }
        }
    }

    public void dr(com.ss.android.downloadad.api.dr.ge adDownloadInfo) {
        ge(adDownloadInfo, 5L);
    }

    public void dr(@NonNull final com.ss.android.downloadad.api.dr.ge adDownloadInfo, long delaySeconds) {
        final int i = adDownloadInfo.i();
        if (DownloadSetting.obtain(i).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 1) {
            return;
        }
        dr(i);
        g_2.dr().dr(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(wb.getContext()).getDownloadInfo(i);
                JSONObject jSONObject = new JSONObject();
                yk.dr(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(3));
                com.ss.android.downloadlib.rb.bn.o(downloadInfo, jSONObject);
                if (yk.o(adDownloadInfo.q())) {
                    yk.dr(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(1003));
                } else {
                    xu.this.dr(i, adDownloadInfo, jSONObject);
                }
                com.ss.android.downloadlib.g.dr.dr().ge(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jSONObject, adDownloadInfo);
            }
        }, delaySeconds * 1000L);
    }

    public void g(@NonNull com.ss.android.downloadad.api.dr.ge adDownloadInfo) {
        o(adDownloadInfo, (long) DownloadSetting.obtain(adDownloadInfo.i()).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 5));
    }

    public void ge(com.ss.android.downloadad.api.dr.ge adDownloadInfo) {
        if (adDownloadInfo != null) {
            ge(adDownloadInfo, (long) DownloadSetting.obtain(adDownloadInfo.i()).optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 5));
        }
    }

    public void o(@NonNull com.ss.android.downloadad.api.dr.ge adDownloadInfo) {
        o(adDownloadInfo, 5L);
    }

    public void q(@NonNull com.ss.android.downloadad.api.dr.ge adDownloadInfo) {
        dr(adDownloadInfo, 5L);
    }
}
