/*
 * Callback for download task lifecycle events. Pause, removal and progress pass only the task id,
 * while the other events pass the full DownloadInfo.
 */
package app.download.notification;

import app.info.DownloadInfo;

public interface TaskListener2 {

    void onAdded(DownloadInfo info);

    void onStarted(DownloadInfo info);

    void onPaused(long id);

    void onRemoved(long id);

    void onResumed(DownloadInfo info);

    void onCompleted(DownloadInfo info);

    void onCancelled(DownloadInfo info);

    void onFailed(DownloadInfo info);

    void onProgress(long id);
}
