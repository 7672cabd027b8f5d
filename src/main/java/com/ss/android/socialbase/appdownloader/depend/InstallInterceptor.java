package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

// May hold an install back before the installer opens.
public interface InstallInterceptor {
    void intercept(DownloadInfo info, InterceptCallback callback);
}
