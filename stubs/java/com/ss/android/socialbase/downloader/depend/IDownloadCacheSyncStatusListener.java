// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): hears the sync of the stored task list.
package com.ss.android.socialbase.downloader.depend;

public interface IDownloadCacheSyncStatusListener {
    void onStart();

    void onSuccess();
}
