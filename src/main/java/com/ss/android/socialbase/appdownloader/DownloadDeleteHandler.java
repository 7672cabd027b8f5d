package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

// The host app's hooks on download events: notification clicks, installed packages, links to open, cancelled
// downloads and install checks.
public interface DownloadDeleteHandler {
    void onDownloadEvent(int id, int event, String packageName, int status, long time);

    void onPackageNameReceived(int id, int event, String packageName, String realPackageName, String extra);

    void handleOpenUrl(Context context, String url);

    void onDownloadInterrupted(DownloadInfo info);

    // True when installing a package other than the expected one is to be stopped.
    boolean isInstallEnabled();

    boolean handleInstallPermission(int id, boolean isContinue);
}
