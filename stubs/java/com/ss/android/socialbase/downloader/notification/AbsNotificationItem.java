// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): one task's notification and the progress it shows.
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class AbsNotificationItem {
    private final int id;
    private String title;
    private int status;
    private long curBytes;
    private long totalBytes;
    private long firstShowTime;
    private int clickInstallTimes;
    private boolean ongoing;
    protected Notification notification;

    public AbsNotificationItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public int getStatus() { return status; }
    public long getCurBytes() { return curBytes; }
    public long getTotalBytes() { return totalBytes; }
    public long getFirstShowTime() { return firstShowTime; }
    public int getClickInstallTimes() { return clickInstallTimes; }
    public void setOngoing(boolean ongoing) { this.ongoing = ongoing; }
    public Notification getNotification() { return notification; }

    public void recordClickInstall() {
        clickInstallTimes++;
    }

    public void updateProgress(long curBytes, long totalBytes) {
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
    }

    public void updateNotificationItem(DownloadInfo info) {
        if (info == null) {
            return;
        }
        title = info.getTitle();
        status = info.getStatus();
        curBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
    }

    // Sets the status and shows the notification again when the status changed (or when forced).
    public void refreshStatus(int status, BaseException e, boolean isPause, boolean force) {
        if (force || this.status != status) {
            this.status = status;
            updateNotification(e, isPause);
        }
    }

    public abstract void updateNotification(BaseException e, boolean isPause);

    protected void notify(Notification notification) {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null || notification == null) {
            return;
        }
        if (firstShowTime == 0) {
            firstShowTime = System.currentTimeMillis();
        }
        this.notification = notification;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
