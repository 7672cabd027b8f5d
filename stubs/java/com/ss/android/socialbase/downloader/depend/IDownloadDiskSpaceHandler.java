// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): asked to free disk space for a task.
package com.ss.android.socialbase.downloader.depend;

public interface IDownloadDiskSpaceHandler {
    boolean cleanUpDisk(long downloadId, long totalSize, IDownloadDiskSpaceCallback callback);
}
