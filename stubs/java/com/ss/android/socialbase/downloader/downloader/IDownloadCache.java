// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): where tasks are kept.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface IDownloadCache {
    DownloadInfo getDownloadInfo(int id);

    List<DownloadInfo> getAllDownloadInfo();

    void updateDownloadInfo(DownloadInfo info);

    void removeDownloadInfo(int id);
}
