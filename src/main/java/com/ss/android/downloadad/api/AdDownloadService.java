package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

// The download service the ad code calls: show a download dialog, start, control and click downloads.
public interface AdDownloadService {
    Dialog showDownloadDialog(Context context, String eventTag, boolean disableDialog, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int openType);

    Dialog showDownloadDialog(Context context, String eventTag, boolean disableDialog, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int openType, IDownloadButtonClickListener buttonClickListener);

    boolean hasDownload(long id);

    boolean controlDownload(long downloadId, int status);

    boolean handleDownloadClick(Context context, long downloadId, String eventTag, DownloadStatusChangeListener listener, int openType);

    boolean startDownload(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller);

    boolean startDownload(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, IDownloadButtonClickListener buttonClickListener);
}
