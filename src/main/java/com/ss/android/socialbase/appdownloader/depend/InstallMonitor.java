package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

// Hears install attempts and why they failed.
public interface InstallMonitor {
    void onInstall(DownloadInfo info, BaseException e, int cause);
}
