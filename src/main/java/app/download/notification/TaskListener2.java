package app.download.notification;

import app.info.DownloadInfo;

public interface TaskListener2 {

    void onAdded(DownloadInfo info);

    void onStarted(DownloadInfo info);

    void onRemoved(DownloadInfo info);

    void onRemoved(long id);

    void onProgress(DownloadInfo info);

    void onCompleted(DownloadInfo info);

    void onCompleted(long id);

    void onFailed(DownloadInfo info);

    void onFailed(long id);
}
