// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): starts again the tasks that wait for a network.
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class RetryScheduler {
    private static final RetryScheduler INSTANCE = new RetryScheduler();

    public static RetryScheduler getInstance() {
        return INSTANCE;
    }

    public void tryStartScheduleRetry(DownloadInfo info) {
        if (info != null) {
            Downloader.getInstance(DownloadComponentManager.getAppContext()).resume(info.getId());
        }
    }
}
