package com.ss.android.socialbase.appdownloader.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;

import java.io.InputStream;

// App icons shown in download notifications, by download id.
public class NotificationIconCache {
    private static final NotificationIconCache INSTANCE = new NotificationIconCache();
    private final SparseArray<Bitmap> icons = new SparseArray<>();

    public static NotificationIconCache getInstance() {
        return INSTANCE;
    }

    public synchronized Bitmap getIcon(int id) {
        return icons.get(id);
    }

    public synchronized void putIcon(int id, Bitmap icon) {
        if (icon == null) {
            icons.remove(id);
        } else {
            icons.put(id, icon);
        }
    }

    // Fetches the icon at the url off the main thread and keeps it for the download.
    public void loadIcon(final int id, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                try {
                    IDownloadHttpConnection connection = DownloadComponentManager.downloadWithConnection(true, 0, url, null);
                    if (connection == null) {
                        return;
                    }
                    try {
                        InputStream in = connection.getInputStream();
                        putIcon(id, BitmapFactory.decodeStream(in));
                        in.close();
                    } finally {
                        connection.end();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }
}
