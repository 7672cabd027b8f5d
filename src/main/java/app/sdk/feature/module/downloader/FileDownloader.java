package app.sdk.feature.module.downloader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

import app.cache.store.CacheManager;
import app.download.notification.CachePrefix;
import app.download.notification.TaskListener2;
import app.info.DownloadInfo;
import app.util.codec.ByteStringDecoder;
import base.context.global.AppContext;

public class FileDownloader extends CacheManager {
    public boolean initialized = false;
    public final TaskListener2 listener = new TaskListener2() {
        @Override
        public void onAdded(DownloadInfo downloadInfo) {
        }

        @Override
        public void onStarted(DownloadInfo downloadInfo) {
            FileDownloader.this.notifyStatus(downloadInfo.id, downloadInfo.fileName);
        }

        @Override
        public void onPaused(long downloadId) {
        }

        @Override
        public void onResumed(DownloadInfo downloadInfo) {
            if (downloadInfo != null) {
                FileDownloader.this.notifyStatus(downloadInfo.id, downloadInfo.reason);
            }
        }

        @Override
        public void onCancelled(DownloadInfo downloadInfo) {
            if (downloadInfo != null) {
                FileDownloader.this.notifyRange(downloadInfo.id, downloadInfo.startTime, downloadInfo.total);
            }
        }

        @Override
        public void onCompleted(DownloadInfo downloadInfo) {
            if (downloadInfo != null) {
                FileDownloader.this.completeAndBroadcast(downloadInfo.id, downloadInfo.title);
            }
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo) {
            FileDownloader.this.notifyError(downloadInfo.id);
        }

        @Override
        public void onRemoved(long downloadId) {
            FileDownloader.this.notifyComplete(downloadId);
        }

        @Override
        public void onProgress(long downloadId) {
            FileDownloader.this.notifyStart(downloadId);
        }
    };
    
    
    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public FileDownloader() {
        synchronized (FileDownloader.class) {
            initListener(AppContext.getContext());
        }
    }

    public final synchronized void initListener(Context context) {
        if (!this.initialized) {
            this.initialized = true;
            CachePrefix.getInstance(context).addListener(this.listener);
        }
    }

    @Override
    public int getMaxThreads() {
        return 8;
    }

    @Override
    public int getMaxTasks() {
        return 16;
    }

    @Override
    public boolean isValidStatus(int status) {
        return status == 1 || status == 2 || status == 4 || status == 32 || status == 64;
    }

    public long download(Context context, String url, String fileName, String title, String description, boolean wifiOnly, boolean flagEnabled) {
        CachePrefix configManager = CachePrefix.getInstance(context);
        Uri uri = Uri.parse(url);
        CachePrefix.Request2 request = new CachePrefix.Request2(uri);
        // Replace any earlier file with the same name
        File file = new File(getDownloadDir(context), fileName);
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationDir(getDownloadDir(context), fileName);
        request.setShowNotification(false);
        request.allowMetered = !wifiOnly;
        request.flags = flagEnabled ? 2 : -1;
        request.title = title;
        request.setDescription(description);
        return configManager.insert(request);
    }

    @Override
    public long download(Context context, String url, String path, String fileName, boolean folder, boolean ext) {
        String informative = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        return download(context, url, path, fileName, informative, folder, ext);
    }

   
    @Override
    public void cancelTask(Context context, long downloadId) {
        CachePrefix.getInstance(context).setFlag(new long[]{downloadId});
    }

    @Override
    public int getStatus(Context context, long downloadId) {
        CachePrefix.Query2 query = new CachePrefix.Query2();
        query.setIds(downloadId);
        Cursor cursor = CachePrefix.getInstance(context).query(query);
        int status = 16;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            }
            cursor.close();
        }
        return status;
    }
}
