// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): told when disk space was freed.
package com.ss.android.socialbase.downloader.depend;

public interface IDownloadDiskSpaceCallback {
    void onDiskCleaned();
}
