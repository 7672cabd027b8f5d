package com.ss.android.downloadlib.addownload.strategy;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.installhook.PackageUtils;

// A finished download whose app is already installed goes no further: it is not installed again.
public class InstallHandler implements DownloadHandler {

    @Override
    public boolean handle(AdDownloadInfo info, int downloadStatus, DownloadCallback callback) {
        return info != null && PackageUtils.isAdModelInstalled(info);
    }
}
