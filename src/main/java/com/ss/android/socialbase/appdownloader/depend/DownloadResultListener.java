package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

// Hears the result of downloads restored after a restart.
public interface DownloadResultListener {
    void onDownloadResult(DownloadInfo info, boolean resumed);

    void onDownloadListSynced(List<DownloadInfo> list);
}
