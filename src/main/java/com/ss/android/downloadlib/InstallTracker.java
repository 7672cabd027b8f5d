package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadlib.action2.DownloadEventHandler;
import com.ss.android.downloadlib.action2.q;
import com.ss.android.downloadlib.action2.rb;
import com.ss.android.downloadlib.addownload.AdDownloadPresenter;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

// The download dispatcher: hooks the ad events and dialogs into the engine and app downloader, binds download buttons to the presenter of their url, passes clicks and controls on,
// and remembers when install prompts were last cleared.
public class InstallTracker {
    private static volatile InstallTracker instance;
    private volatile long lastInstallTime;

    private InstallTracker() {
        DownloadComponentManager.setEventListener(new q());
        AppDownloadManager.getInstance().setDialogFactory(new rb());
        if (DownloadGlobals.getContext() != null) {
            AppDownloadManager.getInstance().setDeleteHandler(new DownloadEventHandler(DownloadGlobals.getContext()));
        }
    }

    public static InstallTracker getInstance(Context context) {
        if (context != null) {
            DownloadGlobals.setContext(context);
        }
        if (instance == null) {
            synchronized (InstallTracker.class) {
                if (instance == null) {
                    instance = new InstallTracker();
                }
            }
        }
        return instance;
    }

    private AdDownloadPresenter presenterFor(String url) {
        DownloadTaskRegistry registry = DownloadTaskRegistry.getInstance();
        AdDownloadPresenter presenter = registry.findPresenter(url);
        if (presenter == null) {
            presenter = new AdDownloadPresenter();
            registry.put(url, presenter);
        }
        return presenter;
    }

    // Binds a button (by its hash code) to the download of the model.
    public void handleClick(Context context, int hashCode, DownloadStatusChangeListener listener, DownloadModel model) {
        if (model == null || model.getDownloadUrl() == null) {
            return;
        }
        presenterFor(model.getDownloadUrl())
                .setContext(context)
                .addStatusListener(hashCode, listener)
                .setDownloadModel(model)
                .start();
    }

    public void startDownload(String url, long id, int actionType, DownloadEventConfig eventConfig, DownloadController controller) {
        startDownload(url, id, actionType, eventConfig, controller, null);
    }

    // A click (1 item, 2 button) on the download of the url.
    public void startDownload(String url, long id, int actionType, DownloadEventConfig eventConfig, DownloadController controller, IDownloadButtonClickListener listener) {
        if (url == null) {
            return;
        }
        AdDownloadPresenter presenter = presenterFor(url);
        if (presenter.downloadModel == null) {
            DownloadModel model = AdDownloadCache.getInstance().getDownloadModel(id);
            if (model == null) {
                return;
            }
            presenter.setDownloadModel(model);
        }
        presenter.setModelId(id);
        presenter.setButtonClickListener(listener);
        presenter.setEventConfig(eventConfig);
        presenter.setDownloadController(controller);
        if (!presenter.isStarted()) {
            presenter.start();
        }
        presenter.handleClick(actionType);
    }

    // Status 1 cancels the download and deletes its file; any other status pauses it.
    public void control(String url, int status) {
        AdDownloadPresenter presenter = DownloadTaskRegistry.getInstance().findPresenter(url);
        if (presenter != null) {
            presenter.stopDownload(status == 1);
        }
    }

    public DownloadInfo getDownloadInfo(int id) {
        return Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(id);
    }

    public DownloadInfo getDownloadInfo(String url) {
        return AppDownloadManager.getInstance().findDownloadInfo(DownloadGlobals.getContext(), url);
    }

    public long getLastInstallTime() {
        return lastInstallTime;
    }

    public void clearRecords() {
        lastInstallTime = System.currentTimeMillis();
    }
}
