package com.ss.android.downloadlib.installhook;

import android.os.AsyncTask;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

// Runs the download library's async tasks on its IO pool.
public class TaskExecutor {

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        if (task != null) {
            task.executeOnExecutor(DownloadComponentManager.getIOThreadExecutor(), params);
        }
    }
}
