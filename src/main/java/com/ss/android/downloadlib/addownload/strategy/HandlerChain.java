/*
 * Runs a download through an ordered chain of handlers before letting it continue. A shared,
 * lazily created instance holds four handlers in a fixed order. dispatch only consults them when
 * the downloader has a record for the download whose MIME type matches a decoded value. It stops
 * at the first handler that returns true, and otherwise calls proceed itself.
 */
package com.ss.android.downloadlib.addownload.strategy;

import android.content.Context;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.InstallTracker;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.ArrayList;
import java.util.List;

import app.util.codec.ByteStringDecoder;

public class HandlerChain {

    /**
     * The first handler whose handle returns true ends the walk, so list order decides priority.
     */
    public List<DownloadHandler> handlers;

    /**
     * Set only through getInstance, on first use.
     */
    public static HandlerChain instance;

    /**
     * Order is recent, install, percentage, size limit, and dispatch walks them in that order.
     */
    public HandlerChain() {
        handlers = new ArrayList<>();
        handlers.add(new RecentDownloadHandler());
        handlers.add(new InstallHandler());
        handlers.add(new PercentageHandler());
        handlers.add(new SizeLimitHandler());
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two racing
     * threads from each building one.
     */
    public static HandlerChain getInstance() {
        if (instance == null) {
            synchronized (HandlerChain.class) {
                if (instance == null) {
                    instance = new HandlerChain();
                }
            }
        }
        return instance;
    }

    public void dispatch(AdDownloadInfo adInfo, int downloadStatus, DownloadCallback downloadCallback) {
        // With no handlers or no ad info, the download proceeds at once, passing adInfo even when
        // it is null.
        if (handlers == null || handlers.size() == 0 || adInfo == null) {
            downloadCallback.proceed(adInfo);
            return;
        }

        DownloadInfo downloadModel = InstallTracker.getInstance((Context) null).getDownloadInfo(adInfo.getDownloadId());
        // A missing record or any other MIME type skips every handler and proceeds.
        boolean isAD = (downloadModel != null && ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(downloadModel.getMimeType()));
        if (!isAD) {
            downloadCallback.proceed(adInfo);
            return;
        }

        DownloadSetting downloadSetting = DownloadSetting.obtain(adInfo.getDownloadId());
        // Only a per-download value of exactly 1 enables the full chain, and an absent key counts
        // as 0.
        boolean isInstallDialog = (downloadSetting.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1);

        // Unless the setting is on, only the install handler is consulted
        for (DownloadHandler downloadHandler : handlers) {
            if (!isInstallDialog && !(downloadHandler instanceof InstallHandler)) {
                continue;
            }
            // A true result means the handler owns what happens next, such as a dialog that calls
            // proceed later or never. dispatch must not proceed as well.
            if (downloadHandler.handle(adInfo, downloadStatus, downloadCallback)) {
                return;
            }
        }

        // Reached when every consulted handler declined.
        downloadCallback.proceed(adInfo);
    }

}
