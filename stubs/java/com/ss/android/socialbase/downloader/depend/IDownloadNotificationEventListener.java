// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): hears clicks and events of a task's notification.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadNotificationEventListener {
    void onNotificationEvent(int event, DownloadInfo info, String packageName, String extra);

    boolean interceptAfterNotificationSuccess(boolean install);

    String getNotifyProcessName();
}
