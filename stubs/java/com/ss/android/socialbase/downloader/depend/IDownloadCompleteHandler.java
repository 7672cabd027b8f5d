// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): runs after a task finished.
package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadCompleteHandler {
    void handle(DownloadInfo info) throws BaseException;

    boolean needHandle(DownloadInfo info);
}
