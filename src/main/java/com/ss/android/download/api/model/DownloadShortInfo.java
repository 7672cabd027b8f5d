package com.ss.android.download.api.model;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

// Progress of a download as a button shows it.
public class DownloadShortInfo {
    public long id;
    public int status;
    public long currentBytes;
    public long totalBytes;
    public String fileName;

    // Copies the task's progress.
    public void updateFromNewDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        id = info.getId();
        status = info.getStatus();
        currentBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
        fileName = info.getTargetFilePath();
    }
}
