package com.ss.android.downloadlib;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.addownload.AdDownloadPresenter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The download presenter of each download url.
public class DownloadTaskRegistry {
    private static final DownloadTaskRegistry INSTANCE = new DownloadTaskRegistry();
    private final Map<String, AdDownloadPresenter> presenters = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadTaskRegistry getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    public AdDownloadPresenter findPresenter(String url) {
        return url == null ? null : presenters.get(url);
    }

    public void put(String url, AdDownloadPresenter presenter) {
        if (url != null && presenter != null) {
            presenters.put(url, presenter);
        }
    }

    public void remove(String url) {
        if (url != null) {
            presenters.remove(url);
        }
    }

    // A task that stopped on its own leaves its button idle.
    public void onInterrupted(DownloadInfo info) {
        if (info == null) {
            return;
        }
        final AdDownloadPresenter presenter = findPresenter(info.getUrl());
        if (presenter != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    presenter.setIdle();
                }
            });
        }
    }
}
