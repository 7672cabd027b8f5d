/*
 * When a settings flag reads 1, cancelDownload deletes the download's saved file and clears its
 * data in the downloader. It then posts work to the main thread that shows a toast and sets any
 * presenter registered for the same URL back to idle. One shared instance is created lazily with
 * double-checked locking.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.DownloadTaskRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

import app.util.codec.ByteStringDecoder;

public class DownloadCleaner {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so other threads do not
     * see a half-built object.
     */
    public static volatile DownloadCleaner instance;

    public static DownloadCleaner getInstance() {
        if (instance == null) {
            synchronized (DownloadCleaner.class) {
                if (instance == null) {
                    instance = new DownloadCleaner();
                }
            }
        }
        return instance;
    }

    /**
     * Created on the first cancel and bound to the main looper, so the posted toast and presenter
     * reset run on the UI thread.
     */
    public Handler handler = null;

    public void cancelDownload(Context context, DownloadInfo downloadInfo) {
        if (!isEnabled()) {
            return;
        }
        if (downloadInfo == null) {
            return;
        }
        try {
            // The file is the save path joined with the name. Delete errors are caught and
            // printed, so the downloader data is still cleared.
            File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Captured as a final local so the posted runnable can look up the presenter after this
        // method returns.
        final String url = downloadInfo.getUrl();
        Downloader.getInstance(context).clearDownloadData(downloadInfo.getId());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                DownloadGlobals.getUiFactory().showToast(3, DownloadGlobals.getContext(), null, tag, null, 0);
                AdDownloadPresenter downloadPresenter = DownloadTaskRegistry.getInstance().findPresenter(url);
                if (downloadPresenter != null) {
                    downloadPresenter.setIdle();
                }
            }
        });
    }

    public boolean isEnabled() {
        // A missing key gives the default 0, which leaves cancelling disabled.
        return DownloadGlobals.getSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
    }
}
