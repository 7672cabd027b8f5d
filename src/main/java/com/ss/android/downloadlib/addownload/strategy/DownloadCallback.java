package com.ss.android.downloadlib.addownload.strategy;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

// Told whether a finished download goes on to install, or a handler took it.
public interface DownloadCallback {
    void proceed(AdDownloadInfo info);

    void onComplete(AdDownloadInfo info);
}
