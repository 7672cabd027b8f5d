package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

// The host app's hooks on deletes, notification events and installs of downloads.
public interface DownloadDeleteHandler {
    void handleDelete(DownloadInfo info);

    void handleNotificationEvent(int id, int event, String packageName, int status, long time);

    void onNotificationEvent(int id, int event, String packageName, String realPackageName, String extra);

    boolean interceptAfterNotificationSuccess(int id, boolean isContinue);

    boolean shouldBlockInstall();
}
