// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): the per-task notification click callbacks.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadProcessDispatcher {
    private static final DownloadProcessDispatcher INSTANCE = new DownloadProcessDispatcher();
    private final Map<Integer, INotificationClickCallback> callbacks = new ConcurrentHashMap<>();

    public static DownloadProcessDispatcher getInstance() {
        return INSTANCE;
    }

    public INotificationClickCallback getNotificationClickCallback(int id) {
        return callbacks.get(id);
    }

    public boolean canResume(int id) {
        return Downloader.getInstance(DownloadComponentManager.getAppContext()).canResume(id);
    }
}
