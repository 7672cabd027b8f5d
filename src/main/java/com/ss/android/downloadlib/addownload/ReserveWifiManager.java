/*
 * Waits for a boolean result, with a timeout read from settings (default 1200), then routes it by
 * event code 7, 5 or 4 and ignores other codes. Outcomes go through recordFunnel, which sends an
 * event and notifies the global listener on success. The runnables map holds per-model work for
 * event 7. One shared instance is created lazily.
 */
package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.DownloadTaskRegistry;
import com.ss.android.downloadlib.action.ResultCallback;
import com.ss.android.downloadlib.action.ResultCallbackManager;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

import app.util.codec.ByteStringDecoder;

public class ReserveWifiManager {

    public static volatile ReserveWifiManager instance;

    public static String defaultTag = "";

    /**
     * Keyed by model id. Event 7 removes the entry whether or not the result succeeds, and posts
     * it only on failure.
     */
    public ConcurrentHashMap<Long, Runnable> runnables = null;

    public ReserveWifiManager() {
        this.runnables = new ConcurrentHashMap<>();
    }

    public static ReserveWifiManager getInstance() {
        if (instance == null) {
            synchronized (ReserveWifiManager.class) {
                if (instance == null) {
                    instance = new ReserveWifiManager();
                }
            }
        }
        return instance;
    }

    public void awaitWifi(AdDownloadPresenter downloadPresenter, int event, DownloadModel downloadModel) {

        ResultCallbackManager.getInstance().waitForResult(new ResultCallback() {
            @Override
            public void onResult(boolean result) {
                handleDownloadStatus(downloadPresenter, result, event, downloadModel);
            }
        }, getWifiTimeout());

    }

    /**
     * Sets funnel type 3 before routing. Event 7 success sends a click event, then falls through
     * to record success with source 1. Event 5 records failure and calls onClick(false), or falls
     * through to record success. Event 4 records with source 2 and calls onActionClick(false) on
     * failure.
     */
    public void handleDownloadStatus(AdDownloadPresenter downloadPresenter, boolean result, int event, DownloadModel downloadModel) {

        if (downloadModel instanceof
                AdDownloadModel) {
            ((AdDownloadModel) downloadModel).
                    setFunnelType(3);
        }
        long modelId = downloadModel.getId();
        switch (event) {
            // Case order does not affect matching. Any unlisted event returns without recording
            // anything.
            default:
                return;
            case 7: {
                Runnable runnable = runnables.remove(modelId);
                if (!result) {
                    if (runnable != null) {
                        DownloadTaskRegistry.getInstance().getHandler().post(runnable);
                    }
                    recordFunnel(modelId, false, 1
                    );
                    return;
                }
                AdEventSender.getInstance().sendClickEvent(modelId, 1);
                break;
            }
            case 5: {
                if (!result) {
                    recordFunnel(modelId, false, 1);
                    downloadPresenter.onClick(false);
                    return;
                }
                break;
            }
            case 4: {
                if (!result) {
                    recordFunnel(modelId, false, 2);
                    downloadPresenter.onActionClick(false);
                } else {
                    recordFunnel(modelId, true, 2);
                }
                return;
            }
        }
        recordFunnel(modelId, true, 1);
    }

    private void recordFunnel(long modelId, boolean success, int funnelFrom) {
        AdEventSender.getInstance().sendQuickAppEvent(modelId, success, funnelFrom);
        if (success) {
            DownloadGlobals.getEventListener().onEvent(null, null, null, null, null, 3);
        }
    }

    public long getWifiTimeout() {
        // 1200 is used when the settings key is absent.
        return DownloadGlobals.getSettings().optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1200L);
    }

    public static boolean isInitialStatus(
            DownloadInfo downloadInfo) {
        // A null info, status 0 or status -4 all count as initial.
        return downloadInfo == null || downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4;
    }
}
