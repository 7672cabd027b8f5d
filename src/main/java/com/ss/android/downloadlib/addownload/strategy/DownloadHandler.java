package com.ss.android.downloadlib.addownload.strategy;

import com.ss.android.downloadad.api.model.AdDownloadInfo;

// One step of the chain that decides what happens when a download finished; true when it took the download.
public interface DownloadHandler {
    boolean handle(AdDownloadInfo info, int downloadStatus, DownloadCallback callback);
}
