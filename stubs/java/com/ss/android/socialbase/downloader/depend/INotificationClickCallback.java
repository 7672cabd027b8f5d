// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): handles a click on a task's notification.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface INotificationClickCallback {
    boolean onClickWhenSuccess(DownloadInfo info);

    boolean onClickWhenUnSuccess(DownloadInfo info);

    boolean onClickWhenInstalled(DownloadInfo info);
}
