package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

// One download button's handle on its download: what to download, how, who listens, and its clicks.
public interface DownloadConfigurator {
    DownloadConfigurator setModelId(long id);

    DownloadConfigurator setButtonClickListener(IDownloadButtonClickListener listener);

    DownloadConfigurator setItemClickListener(OnItemClickListener listener);

    DownloadConfigurator addStatusListener(int key, DownloadStatusChangeListener listener);

    DownloadConfigurator setContext(Context context);

    DownloadConfigurator setDownloadController(DownloadController controller);

    DownloadConfigurator setEventConfig(DownloadEventConfig config);

    DownloadConfigurator setDownloadModel(DownloadModel model);

    void start();

    void stopDownload(boolean clean);

    boolean removeListener(int key);

    long getStopTime();

    void handleClick(int clickType);

    boolean isStarted();

    void release();
}
