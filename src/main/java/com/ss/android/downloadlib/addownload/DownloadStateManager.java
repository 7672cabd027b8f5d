package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdStore;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.installhook.DownloadLauncher;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadTaskBuilder;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONObject;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// The state side of a download button: starts the engine task for the model, turns task updates into the
// button's status callbacks, and decides what a click on an installed or waiting download does.
public class DownloadStateManager {

    // Result of the compliance check before a download starts.
    public interface ComplianceCallback {
        void onSuccess();

        void onFailure(String url);
    }

    // Passes every task update to the presenter's handler as message 3.
    public static class Listener implements IDownloadListener {
        private final Handler handler;

        public Listener(Handler handler) {
            this.handler = handler;
        }

        private void send(DownloadInfo info) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = info;
            handler.sendMessage(msg);
        }

        @Override public void onPrepare(DownloadInfo info) { send(info); }
        @Override public void onStart(DownloadInfo info) { send(info); }
        @Override public void onProgress(DownloadInfo info) { send(info); }
        @Override public void onPause(DownloadInfo info) { send(info); }
        @Override public void onSuccessed(DownloadInfo info) { send(info); }
        @Override public void onFailed(DownloadInfo info, BaseException e) { send(info); }
        @Override public void onCanceled(DownloadInfo info) { send(info); }
    }

    private final AdDownloadPresenter presenter;
    private long modelId;
    private boolean notifiedIdle;

    public DownloadStateManager(AdDownloadPresenter presenter) {
        this.presenter = presenter;
    }

    // The listeners of the map; values are listeners or soft references to them.
    @SuppressWarnings("unchecked")
    public static List<DownloadStatusChangeListener> getListeners(Map<Integer, Object> listenerMap) {
        List<DownloadStatusChangeListener> out = new ArrayList<>();
        if (listenerMap == null) {
            return out;
        }
        for (Object value : listenerMap.values()) {
            if (value instanceof DownloadStatusChangeListener) {
                out.add((DownloadStatusChangeListener) value);
            } else if (value instanceof SoftReference) {
                Object l = ((SoftReference<Object>) value).get();
                if (l instanceof DownloadStatusChangeListener) {
                    out.add((DownloadStatusChangeListener) l);
                }
            }
        }
        return out;
    }

    public void bindModelId(long modelId) {
        this.modelId = modelId;
    }

    public String getFilePath() {
        return DownloadUtils.getDownloadPath();
    }

    // Starts the engine task for the model; returns its id (0 when nothing could start).
    public int registerListener(Context context, IDownloadListener listener) {
        DownloadModel model = presenter.downloadModel;
        if (model == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return 0;
        }
        JSONObject extra = new JSONObject();
        PackageUtils.putJsonSafely(extra, "model_id", model.getId());
        DownloadTaskBuilder builder = new DownloadTaskBuilder(context, model.getDownloadUrl())
                .title(model.getName())
                .name(model.getName() == null ? null : model.getName() + ".apk")
                .savePath(TextUtils.isEmpty(model.getFilePath()) ? getFilePath() : model.getFilePath())
                .mimeType(model.getMimeType())
                .packageName(model.getPackageName())
                .onlyWifi(model.isNeedWifi())
                .iconUrl(model.getAppIcon())
                .extra(extra.toString());
        int id = AppDownloadManager.getInstance().addDownloadTask(builder);
        if (id == 0) {
            return 0;
        }
        Downloader.getInstance(context).setMainThreadListener(id, listener);
        AdDownloadInfo adInfo = AdDownloadCache.getInstance().getAdModel(modelId);
        if (adInfo == null) {
            DownloadTaskInfo task = AdDownloadCache.getInstance().createDownloadShowInfo(modelId);
            if (task.isValid()) {
                adInfo = new AdDownloadInfo(task.model, task.eventConfig, task.controller);
            }
        }
        if (adInfo != null) {
            adInfo.setDownloadId(id);
            adInfo.setClickTime(System.currentTimeMillis());
            AdDownloadCache.getInstance().saveAdModel(adInfo);
            AdStore.getInstance().saveAdModel(adInfo);
        }
        return id;
    }

    // A click on an existing task: reports it as pause, continue or install.
    public void updateInfo(DownloadInfo info, boolean canShowDialog) {
        if (info == null) {
            return;
        }
        int status = info.getStatus();
        int action;
        if (status == DownloadStatus.PAUSE || status == DownloadStatus.FAILED) {
            action = 4;
        } else if (status == DownloadStatus.SUCCESSED) {
            action = 5;
        } else {
            action = 3;
        }
        AdEventSender.getInstance().sendActionEvent(modelId, action, info);
    }

    public void resetState() {
        notifiedIdle = false;
    }

    // A click while the task already runs goes to the item.
    public boolean shouldHandleDownloading(boolean downloading) {
        return downloading;
    }

    public boolean isReserveWifi(DownloadInfo info) {
        return info != null && info.hasPauseReservedOnWifi() && DownloadUtils.isWifi(DownloadGlobals.getContext());
    }

    // An installed app is opened instead of being downloaded again.
    public boolean interceptClick(Context context, int clickType, boolean isDefaultScene) {
        DownloadModel model = presenter.downloadModel;
        if (model == null || !PackageUtils.isModelInstalled(model)) {
            return false;
        }
        DownloadTaskInfo task = AdDownloadCache.getInstance().createDownloadShowInfo(modelId);
        return DownloadLauncher.openByPackage(context, model.getPackageName(), task).getType() == 3;
    }

    public void setComplianceCallback(ComplianceCallback callback) {
        if (callback == null) {
            return;
        }
        DownloadModel model = presenter.downloadModel;
        if (model != null && model.isAd() && ComplianceManager.getInstance().isUnmatchedWebUrl(model)) {
            callback.onFailure(model.getDownloadUrl());
        } else {
            callback.onSuccess();
        }
    }

    public void handleMessage(Message msg, DownloadShortInfo shortInfo, Map<Integer, Object> listenerMap) {
        if (msg == null || !(msg.obj instanceof DownloadInfo)) {
            return;
        }
        DownloadInfo info = (DownloadInfo) msg.obj;
        onInfoChanged(info);
        updateState(info, shortInfo, getListeners(listenerMap));
    }

    // Tells the listeners the task's state.
    public void updateState(DownloadInfo info, DownloadShortInfo shortInfo, List<DownloadStatusChangeListener> listeners) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        if (info == null) {
            if (!notifiedIdle) {
                notifiedIdle = true;
                for (DownloadStatusChangeListener l : listeners) {
                    l.onIdle();
                }
            }
            return;
        }
        notifiedIdle = false;
        shortInfo.updateFromNewDownloadInfo(info);
        int percent = info.getTotalBytes() > 0 ? (int) (info.getCurBytes() * 100 / info.getTotalBytes()) : 0;
        int status = info.getStatus();
        for (DownloadStatusChangeListener l : listeners) {
            if (status == DownloadStatus.PAUSE) {
                l.onDownloadPaused(shortInfo, percent);
            } else if (status == DownloadStatus.FAILED) {
                l.onDownloadFailed(shortInfo);
            } else if (status == DownloadStatus.SUCCESSED) {
                DownloadModel model = presenter.downloadModel;
                if (model != null && PackageUtils.isModelInstalled(model)) {
                    l.onInstalled(shortInfo);
                } else {
                    l.onDownloadFinished(shortInfo);
                }
            } else if (status == DownloadStatus.CANCELED || status == DownloadStatus.PREPARE) {
                l.onIdle();
            } else {
                l.onDownloadActive(shortInfo, percent);
            }
        }
    }

    // Keeps the stored ad record's status in step with the task, and the time the task finished.
    public void onInfoChanged(DownloadInfo info) {
        AdDownloadInfo adInfo = AdDownloadCache.getInstance().findAdModel(info);
        if (adInfo == null) {
            return;
        }
        if (info.getStatus() == DownloadStatus.SUCCESSED && adInfo.getStatus() != DownloadStatus.SUCCESSED) {
            adInfo.setDownloadedBytes(System.currentTimeMillis());
        }
        adInfo.setStatus(info.getStatus());
    }

    public void onQueryFinished(DownloadInfo info) {
        if (info == null) {
            return;
        }
        AdDownloadInfo adInfo = AdDownloadCache.getInstance().getAdModel(modelId);
        if (adInfo != null && adInfo.getDownloadId() == 0) {
            adInfo.setDownloadId(info.getId());
        }
    }

    public void releaseInfo(DownloadInfo info) {
        notifiedIdle = false;
    }
}
