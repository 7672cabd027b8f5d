// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): keeps the notification items of the tasks.
package com.ss.android.socialbase.downloader.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public class DownloadNotificationManager {
    private static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();
    private final SparseArray<AbsNotificationItem> items = new SparseArray<>();

    public static DownloadNotificationManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addNotification(AbsNotificationItem item) {
        if (item != null) {
            items.put(item.getId(), item);
        }
    }

    public synchronized AbsNotificationItem getNotificationItem(int id) {
        return items.get(id);
    }

    // Takes the notification off the screen; the item stays.
    public void hideNotification(int id) {
        Context context = DownloadComponentManager.getAppContext();
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }

    // Takes the notification off the screen and forgets the item.
    public void cancelNotification(int id) {
        hideNotification(id);
        synchronized (this) {
            items.remove(id);
        }
    }
}
