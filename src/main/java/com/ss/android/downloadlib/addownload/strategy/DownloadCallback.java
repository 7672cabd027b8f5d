package com.ss.android.downloadlib.addownload.strategy;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

// Lets a download go on once the strategy handlers are done with it.
public interface DownloadCallback {
    void proceed(AdDownloadInfo info);
}
