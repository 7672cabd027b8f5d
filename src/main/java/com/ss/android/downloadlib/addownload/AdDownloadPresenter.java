/*
 * Binds one download model, with its event config and controller, to a download task and drives it
 * through a state machine held in DownloadStateManager. The setters store the model, controller
 * and event config in AdDownloadCache under modelId, so the model should be set before the
 * controller and event config. start() marks the presenter started, re-caches its config and runs
 * QueryTask, which finds any existing DownloadInfo on a background thread and attaches the shared
 * listener on the main thread. Clicks go through handleClick to a quick app, item click handling
 * or performDownload. performDownload either checks and starts a new task or resumes the existing
 * one by its status. Status messages with what 3 reach handleMessage on the main looper, which
 * updates downloadInfo and fans out to listenerMap; removing the last listener tears all of this
 * down.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.addownload.DownloadStateManager.ComplianceCallback;
import com.ss.android.download.api.config.EmptyStatusListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.builder.DownloadEventConfigBuilder;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadCache;
import com.ss.android.downloadlib.addownload.cache.AdStore;
import com.ss.android.downloadlib.addownload.cache.DiskCleanStats;
import com.ss.android.downloadlib.addownload.cache.DownloadTaskInfo;
import com.ss.android.downloadlib.addownload.cache.InstallCheckResult;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.addownload.strategy.DownloadCallback;
import com.ss.android.downloadlib.addownload.strategy.HandlerChain;
import com.ss.android.downloadlib.action2.DownloadTaskManager;
import com.ss.android.downloadlib.db.AdEventSender;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.installhook.DownloadLauncher;
import com.ss.android.downloadlib.installhook.DownloadMessageHandler;
import com.ss.android.downloadlib.installhook.DownloadSettings;
import com.ss.android.downloadlib.installhook.DownloadUtilsWrapper;
import com.ss.android.downloadlib.installhook.EventReporter;
import com.ss.android.downloadlib.installhook.PackageUtils;
import com.ss.android.downloadlib.installhook.TaskExecutor;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.DownloadDeleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * 此类是下载管理类
 * 同一个{@link com.ss.android.downloadad.api.download.AdDownloadModel}对象，同一个{@link DownloadEventConfig}对象，
 * 维护内部状态机，接收下载相关消息回调，同时处理相应逻辑
 */
public class AdDownloadPresenter implements DownloadConfigurator , DownloadMessageHandler.HandlerCallback {
    public static final String TAG = "";
    /**
     * Runs on the main looper and calls back into handleMessage. The constructor passes it to the
     * download listener and to DownloadStarter, so their messages are handled here too.
     * removeListener drops all of its pending messages on teardown.
     */
    public final DownloadMessageHandler mainHandler = new DownloadMessageHandler(Looper.getMainLooper(), this);
    // 下载状态监听，值为监听器本身或其SoftReference
    public final Map<Integer, Object> listenerMap = new ConcurrentHashMap<>();
    /**
     * Built once in the constructor around mainHandler. The same instance is registered by
     * startDownloadNow and attached to found tasks by QueryTask.
     */
    public final IDownloadListener downloadListener;
    /**
     * Stays -1 until setDownloadModel or setModelId succeeds. It is the key for every
     * AdDownloadCache entry this presenter writes or removes.
     */
    public long modelId = -1;
    public DownloadModel downloadModel = null;
    public DownloadEventConfig eventConfig = null;
    public DownloadController downloadController = null;
    public DownloadStateManager actionHelper;
    /**
     * Holds the most recent lookup. It is cancelled when a new one starts or when the last
     * listener is removed, so only a current result is applied.
     */
    public QueryTask queryTask;
    /**
     * Held weakly so the presenter does not keep the caller's context alive; getContext falls back
     * to the global context once it is cleared.
     */
    public WeakReference<Context> contextRef;
    public DownloadShortInfo shortInfo;
    public DownloadStarter downloadAction;
    /**
     * Set when the last listener is removed and returned by getStopTime.
     */
    public long stopTime;
    /**
     * Gates handleMessage. It is set by start() and cleared when listenerMap becomes empty, so
     * status messages are ignored outside that window.
     */
    public boolean isStarted;
    /**
     * Snapshot of the current task. QueryTask and message 3 in handleMessage write it, the proceed
     * callback may reload it, and teardown sets it to null.
     */
    public DownloadInfo downloadInfo;
    /**
     * Both click listeners are held softly and used at most once: handleComplianceDialog2 and
     * handleItemClick clear their field after a successful call.
     */
    public SoftReference<IDownloadButtonClickListener> buttonClickListener;
    public SoftReference<OnItemClickListener> itemClickListener;
    /**
     * True when the event config's download scene is 0. It chooses the branch for new downloads in
     * performDownload and is passed to interceptClick.
     */
    public boolean isDefaultScene;
    /**
     * Read once at construction, unlike the other optBugFix checks, which are read again on each
     * call. QueryTask uses it to choose which setMainThreadListener overload to call.
     */
    public final boolean isBugFixEnabled;

    /**
     * Field initializers run before this body, so mainHandler is already non-null when the
     * listener and starter receive it.
     */
    public AdDownloadPresenter() {
        downloadListener = new DownloadStateManager.Listener(mainHandler);
        actionHelper = new DownloadStateManager(this);
        downloadAction = new DownloadStarter(mainHandler);
        isBugFixEnabled = DownloadSetting.obtainGlobal().optBugFix(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // 开始下载，新任务先做校验，已有任务按当前状态处理
    private void performDownload(boolean canShowComplianceDialog) {
        EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // isNewDownload decides between the checks for a new task and the resume path for an
        // existing one.
        if (isNewDownload()) {// 如果是全新下载，做初次校验
            // The show info bundles the cached model and controller for this modelId, and the
            // compliance checks below read it.
            DownloadTaskInfo info = AdDownloadCache.getInstance().createDownloadShowInfo(modelId);
            if (isDefaultScene) {
                //设置了新按钮的回调，接管下载控制权
                if (isButtonClickHandled()) {
                    final boolean isValidDowngrade = handleComplianceDialog2(false);
                    if (!isValidDowngrade) {
                        return;
                    } else {
                        final DownloadController downloadController = info.controller;
                        if (downloadController == null || !downloadController.isAutoDownloadOnCardShow()) {
                            return;
                        }
                    }
                }
            } else {
                // 静默下载对广告弹合规弹窗
                if (downloadModel.isAd()) {
                    final DownloadController downloadController = info.controller;
                    // An ad goes to ComplianceManager only when its controller enables the
                    // compliance dialog and the model's web URL is unmatched. A true result means
                    // the manager took over and no download starts here.
                    if (downloadController != null && downloadController.enableShowComplianceDialog() && info.model != null) {
                        boolean isComplianceUrlMatch = ComplianceManager.getInstance().isUnmatchedWebUrl(info.model);
                        if (isComplianceUrlMatch) {
                            boolean handleResult = ComplianceManager.getInstance().handleComplianceDownload(info);
                            if (handleResult) {
                                return;
                            }
                        }
                    }
                }
            }
            // isClickButton is true here, so startDownloadFlow also sends a click event with type
            // 2.
            startDownloadFlow(canShowComplianceDialog, true);
        } else {
            EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + downloadInfo.getStatus(), null);
            if (downloadInfo != null && downloadModel != null) {
                // Copies the model's wifi-only preference onto the existing task, so the resume
                // uses the model's current setting.
                downloadInfo.setOnlyWifi(downloadModel.isNeedWifi());
            }
            int status = downloadInfo.getStatus();
            int id = downloadInfo.getId();
            // The cached ad record may be missing; it is only updated when found.
            AdDownloadInfo adModel = AdDownloadCache.getInstance().findAdModel(downloadInfo);
            // 特殊状态，直接恢复
            if (status == -2 || status == -1) {
                actionHelper.updateInfo(downloadInfo, canShowComplianceDialog);
                if (null != adModel) {
                    adModel.setTotalBytes(downloadInfo.getCurBytes());
                    adModel.setExpireTime(System.currentTimeMillis());
                }
                downloadInfo.setDownloadFromReserveWifi(false);
                // The task must be set before startDownload, because the starter works on that
                // task.
                downloadAction.setTask(new DownloadTaskInfo(modelId, downloadModel, getEventConfig(), getDownloadController()));
                downloadAction.startDownload(id, downloadInfo.getCurBytes(), downloadInfo.getTotalBytes(), new ActionCallback() {
                    @Override
                    public void onAction() {
                        // Skips the resume while the starter is marked pending, as the
                        // pause-reservable branch below marks it.
                        if (downloadAction.getPending()) {
                            return;
                        }
                        resumeDownload(id, status, downloadInfo);
                    }
                });
            } else if (WifiPauseReserver.isReservableStatus(status)) {
                // 可暂停状态
                if (downloadModel.enablePause()) {
                    // Marks the starter pending, schedules a delayed resume for the cached ad
                    // model, then lets HandlerChain decide when proceed runs.
                    downloadAction.setPending(true);
                    DownloadTaskManager.getInstance().scheduleResumedWithDelay(AdDownloadCache.getInstance().getAdModel(modelId));
                    HandlerChain.getInstance().dispatch(adModel, status, new DownloadCallback() {
                        @Override
                        public void proceed(AdDownloadInfo result) {
                            // proceed may run after downloadInfo was cleared. With the flag on,
                            // the task is reloaded by its id.
                            if (downloadInfo == null) {
                                if (DownloadSetting.obtainGlobal().optBugFix(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    downloadInfo = Downloader.getInstance(DownloadGlobals.getContext())
                                            .getDownloadInfo(id);
                                }
                            }
                            actionHelper.updateInfo(downloadInfo, canShowComplianceDialog);
                            // On wifi, a task reserved to resume on wifi has its reservation
                            // stopped and an event sent instead of being resumed. In every other
                            // case the task is resumed.
                            if (downloadInfo != null && DownloadUtils.isWifi(DownloadGlobals.getContext()) && downloadInfo.isPauseReserveOnWifi()) {
                                downloadInfo.stopPauseReserveOnWifi();
                                AdEventSender.getInstance().sendUnlabeledEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adModel);
                            } else {
                                resumeDownload(id, status, downloadInfo);
                            }
                        }
                    });
                } else {
                    return;
                }
            } else {
                // Any other status refreshes the state machine and resumes the task directly.
                actionHelper.updateInfo(downloadInfo, canShowComplianceDialog);
                resumeDownload(id, status, downloadInfo);
            }
        }
    }

    @NonNull
    private DownloadController getDownloadController() {
        if (downloadController == null) {
            downloadController = new DefaultDownloadController();
        }
        return downloadController;
    }

    private void resumeDownload(int id, int status, @NonNull DownloadInfo downloadInfo) {
        // With the flag on, a task whose status is not -3 and that the dispatcher cannot resume is
        // restarted through startDownloadFlow(false, false). That restart sends no click event and
        // shows no dialog. Otherwise the resume goes to AppDownloadManager with the known status.
        if (DownloadSetting.obtainGlobal().optBugFix(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (status != -3 && !DownloadProcessDispatcher.getInstance().canResume(id)) {
                startDownloadFlow(false, false);
                return;
            }
        }
        AppDownloadManager.getInstance().resume(DownloadGlobals.getContext(), id, status);
    }

    /**
     * 开始下载
     */
    private void startDownloadNow(final boolean canShowDialog) {
        // Listeners get onDownloadStart before the task is registered, so they are told even if
        // registration fails.
        for (DownloadStatusChangeListener lis : DownloadStateManager.getListeners(listenerMap)) {
            lis.onDownloadStart(downloadModel, getDownloadController());
        }
        int id = actionHelper.registerListener(DownloadGlobals.getContext(), downloadListener);
        EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id, null);
        // A non-zero id means the listener was registered. With an existing downloadInfo and the
        // flag off, the state is refreshed from it. Otherwise the state is reset, but only when a
        // dialog may be shown.
        if (id != 0) {
            if (downloadInfo != null && !DownloadSetting.obtainGlobal().optBugFix(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                actionHelper.updateInfo(downloadInfo, false);
            } else {
                if (canShowDialog) {
                    actionHelper.resetState();
                }
            }
        } else {
            // An id of 0 is a failure. A DownloadInfo with status -1 is built from the model URL
            // and posted as message 3, so listeners see it; then an error event with code 2 and a
            // warning are reported.
            DownloadInfo info = new DownloadInfo.Builder(downloadModel.getDownloadUrl()).build();
            info.setStatus(-1);
            sendDownloadInfo(info);
            AdEventSender.getInstance().sendErrorEvent(modelId, new BaseException(2, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            ExceptionReporter.getInstance().reportWarning(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // After starting, the state manager may ask for the item click handling to run as well.
        if (actionHelper.shouldHandleDownloading(isDownloading())) {
            EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + id, null);
            this.handleItemClick();
        }
    }

    /**
     * 处理合规校验通过后的下载
     */
    private void launchDownload(boolean canShowDialog) {
        // A new task starts with id 0 and no bytes, unlike the resume path in performDownload,
        // which passes the task's own id and byte counts.
        downloadAction.setTask(new DownloadTaskInfo(modelId, downloadModel, getEventConfig(), getDownloadController()));
        downloadAction.startDownload(0, 0, 0, new ActionCallback() {
            @Override
            public void onAction() {
                // Same pending guard as the resume path, so a pending starter does not start a
                // second task.
                if (downloadAction.getPending()) {
                    return;
                }
                startDownloadNow(canShowDialog);
            }
        });
    }

    public void startDownloadFlow(final boolean canShowDialog, boolean isClickButton) {
        if (isClickButton) {
            AdEventSender.getInstance().sendClickEvent(modelId, 2);
        }
        // When the wrapper check is off for this key and the controller does not use a new
        // activity, the model takes its file path from the state manager.
        if (!DownloadUtilsWrapper.isEnabled(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) &&
                !getDownloadController().enableNewActivity()) {
            downloadModel.setFilePath(actionHelper.getFilePath());
        }
        // A model setting of 0 sends the download through the compliance check: it starts only
        // from onSuccess, and onFailure only logs. Any other value launches at once.
        if (DownloadSettings.getModelSettingInt(downloadModel) == 0) {
            EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
            //检测合规
            actionHelper.setComplianceCallback(new ComplianceCallback() {
                @Override
                public void onSuccess() {
                    EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                    launchDownload(canShowDialog);
                }

                @Override
                public void onFailure(String url) {
                    EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                }
            });
        } else {
            launchDownload(canShowDialog);
        }
    }


    private void sendDownloadInfo(DownloadInfo info) {
        // Message 3 is the only code handleMessage acts on. It stores the info and passes it to
        // the state manager.
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = info;
        mainHandler.sendMessage(msg);
    }

    /**
     * 处理点击：预约wifi状态下直接开始下载，否则交给条目点击处理
     */
    private void resolveClick() {
        EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // A task reserved for wifi is downloaded again without the compliance dialog. Any other
        // click goes to item click handling.
        if (actionHelper.isReserveWifi(downloadInfo)) {
            EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
            performDownload(false);
        } else {
            EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
            handleItemClick();
        }
    }

    private boolean isNewDownload() {
        // With the flag on, the task counts as new in these cases: there is no task; status is -3
        // with no bytes; status is 0 or -4; or the download succeeded but its file is missing. An
        // exception from that last check counts as not new. For example, status -3 with 200 bytes
        // is not new.
        if (DownloadSetting.obtainGlobal().optBugFix(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (downloadInfo == null) {
                return true;
            }
            if (downloadInfo.getStatus() == -3 && downloadInfo.getCurBytes() <= 0) {
                return true;
            }

            if (downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4) {
                return true;
            }

            try {
                return DownloadUtils.isDownloadSuccessAndFileNotExist(
                        downloadInfo.getStatus(),
                        downloadInfo.getSavePath(), downloadInfo.getName());
            } catch (Exception e) {
                // ignore
            }
            return false;
        } else {
            // With the flag off, the task counts as new when there is none, when a status other
            // than -3 cannot be resumed, or when status is 0. Status -3 is therefore never new
            // here.
            if (downloadInfo == null) {
                return true;
            }
            if (downloadInfo.getStatus() != -3 &&
                    !Downloader.getInstance(DownloadGlobals.getContext()).canResume(downloadInfo.getId())) {
                return true;
            }
            return downloadInfo.getStatus() == 0;
        }
    }

    private Context getContext() {
        // Prefers the caller's context and uses the global one once the weak reference is empty.
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        }
        return DownloadGlobals.getContext();
    }

    /**
     * Returns false without side effects when a quick app cannot be opened. Action 1 maps to
     * message code 5 and action 2 to 4, and that code is passed to ReserveWifiManager.awaitWifi
     * after a successful open.
     */
    private boolean tryOpenQuickApp(int action) {
        boolean result = false;
        if (canOpenQuickApp()) {
            int msgWhat = -1;
            String quickAppUrl = downloadModel.getQuickAppModel().getUrl();
            switch (action) {
                case 1:
                    msgWhat = 5;
                    break;
                case 2:
                    msgWhat = 4;
                    break;
            }
            if (downloadModel instanceof AdDownloadModel) {
                ((AdDownloadModel) downloadModel).setFunnelType(3);
            }
            result = DownloadLauncher.openQuickApp(DownloadGlobals.getContext(), quickAppUrl);
            if (result) {
                // Success sends a click event with the same action. Failure sends a quick-app
                // event with false and 0.
                AdEventSender.getInstance().sendClickEvent(modelId, action);
                Message msgAwaitWifi = Message.obtain();
                msgAwaitWifi.what = msgWhat;
                msgAwaitWifi.obj = downloadModel.getId();
                ReserveWifiManager.getInstance().awaitWifi(this, msgWhat, downloadModel);
            } else {
                AdEventSender.getInstance().sendQuickAppEvent(modelId, false, 0);
            }
        }

        return result;
    }

    private void cancelNotificationAndDownload(boolean canShowDialog) {
        // A per-model setting of 1 cancels the existing task's notification before the download is
        // handled again.
        JSONObject jsonObject = DownloadSettings.getSettingFor(downloadModel);
        int result = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (result == 1 && downloadInfo != null) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadInfo.getId());
        }
        performDownload(canShowDialog);
    }

    private void handleItemClick() {
        // The item click listener is used once and then cleared. Without it, the global item click
        // handler dispatches the click.
        if (itemClickListener != null && itemClickListener.get() != null) {
            itemClickListener.get().onItemClick(downloadModel, getEventConfig(), getDownloadController());
            itemClickListener = null;
        } else {
            DownloadGlobals.getItemClickHandler().dispatch(getContext(), downloadModel, getDownloadController(), getEventConfig());
        }
    }

    public boolean isButtonClickHandled() {
        // Without a button listener the click is never treated as handled; otherwise
        // DownloadStatusChecker decides for this model and listener.
        if (buttonClickListener == null) {
            return false;
        }
        return DownloadStatusChecker.isSpecialModel(downloadModel, buttonClickListener.get());
    }

    /**
     * 查询已有的下载任务，找到后开启监听
     */
    private void startQueryTask() {
        // Cancelling the old task makes its onQueryResult skip its work, so a stale lookup never
        // overwrites a newer one.
        if (queryTask != null && queryTask.getStatus() != AsyncTask.Status.FINISHED) {
            queryTask.cancel(true);
        }
        queryTask = new QueryTask();
        // Passes the download URL and package name; queryDownloadInfo reads only the URL.
        TaskExecutor.execute(queryTask, new String[]{downloadModel.getDownloadUrl(), downloadModel.getPackageName()});
    }

    public void notifyInstalled() {
        // Posted to the main handler, so listeners hear about the install on the main thread with
        // the shared short info.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStatusChangeListener listener : DownloadStateManager.getListeners(listenerMap)) {
                    listener.onInstalled(ensureShortInfo());
                }
            }
        });
    }


    @NonNull
    private DownloadEventConfig getEventConfig() {
        // Unlike the controller, a default config is built anew on each call while eventConfig is
        // null and is never stored.
        return eventConfig == null ? new DownloadEventConfigBuilder().build() : eventConfig;
    }

    private DownloadShortInfo ensureShortInfo() {
        // Created lazily and reused until teardown sets it back to null.
        if (shortInfo == null) {
            shortInfo = new DownloadShortInfo();
        }
        return shortInfo;
    }

    @Override
    public DownloadConfigurator setModelId(long id) {
        // An id of 0 is reported and ignored. An id with no cached model leaves the model, modelId
        // and state manager unchanged.
        if (id != 0) {
            DownloadModel model = AdDownloadCache.getInstance().getDownloadModel(id);
            if (model != null) {
                downloadModel = model;
                modelId = id;
                actionHelper.bindModelId(id);
            }
        } else {
            ExceptionReporter.getInstance().reportMessage(false, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return this;
    }

    @Override
    public DownloadConfigurator setButtonClickListener(IDownloadButtonClickListener listener) {
        // Passing null clears the listener; otherwise it is held softly.
        if (listener == null) {
            buttonClickListener = null;
        } else {
            buttonClickListener = new SoftReference<>(listener);
        }
        return this;
    }

    @Override
    public DownloadConfigurator setItemClickListener(OnItemClickListener listener) {
        // Passing null clears the listener; otherwise it is held softly.
        if (listener == null) {
            itemClickListener = null;
        } else {
            itemClickListener = new SoftReference<>(listener);
        }
        return this;
    }

    @Override
    public AdDownloadPresenter addStatusListener(int key, DownloadStatusChangeListener listener) {
        // A null listener is ignored, and an existing key is replaced. A global setting of 1 keeps
        // the listener strongly; otherwise a soft reference lets it be collected, and
        // DownloadStateManager.getListeners reads both forms.
        if (listener != null) {
            if (DownloadGlobals.getGlobalSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
                listenerMap.put(key, listener);
            } else {
                listenerMap.put(key, new SoftReference<>(listener));
            }
        }
        return this;
    }

    @Override
    public AdDownloadPresenter setContext(Context context) {
        // A null context leaves contextRef as it was, but it is still passed on to
        // DownloadGlobals.
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
        DownloadGlobals.setContext(context);
        return this;
    }

    @Override
    public AdDownloadPresenter setDownloadController(DownloadController downloadController) {
        // A null controller is replaced by a default one on the first getDownloadController call.
        // The per-model settings and downloadModel are read here, so the model must be set first.
        this.downloadController = downloadController;
        final JSONObject downloadSettings = DownloadSettings.getSettingFor(downloadModel);
        boolean linkModeEnabled = downloadSettings.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 1;
        if (linkModeEnabled) {
            getDownloadController().setLinkMode(1);
        }
        // With the flag on, a positive value under the model extra key turns the controller's new
        // activity off.
        if (DownloadSetting.obtainGlobal().optBugFix(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            boolean modelNewActivity = false;
            if (downloadModel.getExtra() != null) {
                JSONObject jsonObject = downloadModel.getExtra();
                if (jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) > 0) {
                    modelNewActivity = true;
                }
            }
            if (modelNewActivity) {
                getDownloadController().setEnableNewActivity(false);
            }
        }
        // Stored under the current modelId, so a controller set before the model is keyed by the
        // old id until start() stores it again.
        AdDownloadCache.getInstance().putController(modelId, getDownloadController());
        return this;
    }

    @Override
    public AdDownloadPresenter setEventConfig(DownloadEventConfig config) {
        this.eventConfig = config;
        // A null config counts as the default scene, because the built default is checked in its
        // place.
        this.isDefaultScene = getEventConfig().getDownloadScene() == 0;
        AdDownloadCache.getInstance().putEventConfig(modelId, getEventConfig());
        return this;
    }

    @Override
    public AdDownloadPresenter setDownloadModel(DownloadModel model) {
        if (model != null) {
            boolean isAd = model.isAd();
            long modelId = model.getId();
            if (isAd) {
                // Bad ad metadata is only reported; the model is still stored and used.
                if (modelId <= 0 || TextUtils.isEmpty(model.getLogExtra())) {
                    ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                // A non-ad AdDownloadModel with id 0 is reported. With the flag on, it gets the
                // hash of its download URL as its id, so one URL always maps to the same id.
                if (modelId == 0 && model instanceof AdDownloadModel) {
                    ExceptionReporter.getInstance().reportMessage(false, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (DownloadSetting.obtainGlobal().optBugFix(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        ((AdDownloadModel) model).setId(model.getDownloadUrl().hashCode());
                    }
                }
            }
            AdDownloadCache.getInstance().putDownloadModel(model);
            // Read after the possible id change, so the cache key and modelId agree.
            this.modelId = model.getId();
            this.downloadModel = model;
            // Special models are tagged with extra value 3. Their cached ad record gets extra
            // value 2 set to 3 and is saved when its extra value is not already 3.
            if (DownloadStatusChecker.isSpecialModel(downloadModel)) {
                ((AdDownloadModel) downloadModel).setExtraValue(3L);
                AdDownloadInfo adModel = AdDownloadCache.getInstance().getAdModel(this.modelId);
                if (adModel != null && adModel.getExtraValue() != 3L) {
                    adModel.setExtraValue2(3L);
                    AdStore.getInstance().saveAdModel(adModel);
                }
            }
        }
        return this;
    }

    @Override
    public void start() {
        // Set first so messages from the lookup started below are not dropped.
        isStarted = true;
        // Config and controller are stored again in case they were set before modelId was known.
        AdDownloadCache.getInstance().putEventConfig(modelId, getEventConfig());
        AdDownloadCache.getInstance().putController(modelId, getDownloadController());
        actionHelper.bindModelId(modelId);
        startQueryTask();
        // With the global setting at its default of 1, an empty listener is kept under the
        // Integer.MIN_VALUE key. removeListener treats a map that holds only this key specially.
        if (DownloadGlobals.getGlobalSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1) {
            if (listenerMap.get(Integer.MIN_VALUE) == null) {
                this.addStatusListener(Integer.MIN_VALUE, new EmptyStatusListener());
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive before start() or after teardown are dropped.
        if (msg == null || !isStarted) {
            return;
        }
        if (msg.what == 3) {
            downloadInfo = (DownloadInfo) msg.obj;
            actionHelper.handleMessage(msg, ensureShortInfo(), listenerMap);
        }
    }

    @Override
    public void stopDownload(boolean clean) {
        // Does nothing when no task is known.
        if (downloadInfo != null) {
            // A clean stop tells the delete handler, if one is set, then cancels the task with
            // true. A plain stop sends the task id to DownloadHandlerService in an intent.
            if (clean) {
                DownloadDeleteHandler deleteHandler = AppDownloadManager.getInstance().getDeleteHandler();
                if (deleteHandler != null) {
                    deleteHandler.onDownloadInterrupted(downloadInfo);
                }
                final Downloader downloader = Downloader.getInstance(DownloadComponentManager.getAppContext());
                downloader.cancel(downloadInfo.getId(), true);
            } else {
                Intent intent = new Intent(DownloadGlobals.getContext(), DownloadHandlerService.class);
                intent.setAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), downloadInfo.getId());
                DownloadGlobals.getContext().startService(intent);
            }
        }
    }

    @Override
    public boolean removeListener(int key) {
        // Key 0 clears every listener, so no listener can be removed by itself under key 0.
        if (key == 0) {
            listenerMap.clear();
        } else {
            listenerMap.remove(key);
        }
        // Teardown when no listener is left: detach from the task, cancel the lookup, release the
        // state, then drop pending handler messages. Dropping them keeps a late message 3 from
        // bringing the cleared downloadInfo back. Only this path returns true.
        if (listenerMap.isEmpty()) {
            isStarted = false;
            stopTime = System.currentTimeMillis();
            if (downloadInfo != null) {
                Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(downloadInfo.getId());
            }
            if (queryTask != null && queryTask.getStatus() != AsyncTask.Status.FINISHED) {
                queryTask.cancel(true);
            }
            actionHelper.releaseInfo(downloadInfo);
            EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (downloadInfo == null ? "" : downloadInfo.getUrl()), null);
            mainHandler.removeCallbacksAndMessages(null);
            shortInfo = null;
            downloadInfo = null;
            return true;
        } else {
            // When only the MIN_VALUE listener remains, the state manager is told about the
            // current info.
            if (listenerMap.size() == 1 && listenerMap.containsKey(Integer.MIN_VALUE)) {
                actionHelper.onInfoChanged(downloadInfo);
            }
        }
        return false;
    }

    @Override
    public long getStopTime() {
        return stopTime;
    }

    public boolean handleComplianceDialog2(boolean isMarketFailed) {
        // Returns true only when the button listener is still reachable and its dialog call did
        // not throw. It is then cleared, so it handles one dialog. isMarketFailed picks the
        // market-failed dialog.
        if (buttonClickListener != null && buttonClickListener.get() != null) {
            try {
                if (!isMarketFailed) {
                    buttonClickListener.get().handleComplianceDialog(true);
                } else {
                    buttonClickListener.get().handleMarketFailedComplianceDialog();
                }
                buttonClickListener = null;
                return true;
            } catch (Exception e) {
                ExceptionReporter.getInstance().reportWarning(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            ExceptionReporter.getInstance().reportWarning(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    // 点击类型 1 为条目点击，2 为下载按钮点击
    @Override
    public void handleClick(int clickType) {
        // Any other click type is rejected with an exception before any state changes.
        if (clickType != 1 && clickType != 2) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        actionHelper.bindModelId(modelId);
        // An invalid show info is only reported, and the click is still handled.
        if (!AdDownloadCache.getInstance().createDownloadShowInfo(modelId).isValid()) {
            ExceptionReporter.getInstance().reportError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The state manager may consume the click. If not, a quick app is tried first, and only
        // when it does not open does type 1 go to onClick and type 2 to onActionClick.
        if (!actionHelper.interceptClick(getContext(), clickType, isDefaultScene)) {
            boolean openedQuickApp = tryOpenQuickApp(clickType);
            if (clickType == 1) {
                if (!openedQuickApp) {
                    EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + modelId
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                    onClick(true);
                }
            } else if (clickType == 2 && !openedQuickApp) {
                EventReporter.log(TAG, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + modelId
                        + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
                onActionClick(true);
            }
        }
    }

    public void onActionClick(boolean canShowDialog) {
        // Goes through the notification check before the download is handled.
        cancelNotificationAndDownload(canShowDialog);
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    public boolean isDownloading() {
        // Any status other than 0 counts, including the -4 that setIdle writes.
        return downloadInfo != null && downloadInfo.getStatus() != 0;
    }

    public void onClick(boolean isInternalLaunch) {
        // Only an internal launch sends the click event with type 1.
        if (isInternalLaunch) {
            AdEventSender.getInstance().sendClickEvent(modelId, 1);
        }
        resolveClick();
    }

    public boolean canOpenQuickApp() {
        // A non-zero global setting turns quick apps off. Otherwise the model needs a quick app
        // URL, the task must be in its initial status, and an intent for that URL must resolve.
        int result = DownloadGlobals.getGlobalSettings().
                optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        if (result != 0) {
            return false;
        }

        if (downloadModel.getQuickAppModel() != null && !TextUtils.isEmpty(downloadModel.getQuickAppModel().getUrl()) &&
                            ReserveWifiManager.isInitialStatus(downloadInfo)) {
            if (PackageUtils.isIntentResolvable(getContext(),
                            new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    Uri.parse(downloadModel.getQuickAppModel().getUrl())))) {
                    return true;
            }
        }
        return false;
    }

    public void setIdle() {
        // With no listeners nothing changes. Otherwise listeners go idle and the task is marked
        // -4. isNewDownload then treats the task as new under the flag, and QueryTask drops it
        // instead of adopting a result.
        if (listenerMap.size() == 0) {
            return;
        }
        for (DownloadStatusChangeListener l : DownloadStateManager.getListeners(listenerMap)) {
            l.onIdle();
        }
        if (downloadInfo != null) {
            downloadInfo.setStatus(-4);
        }
    }

    @Override
    public void release() {
        // Only the cache entries for modelId are removed; listeners and the handler are left as
        // they are.
        AdDownloadCache.getInstance().remove(modelId);
    }

    public interface ModelIdCallback {
        void onModelId(long modelId);
    }

    /**
     * Passed to DownloadStarter.startDownload. Both callers make onAction return early while the
     * starter is pending.
     */
    public interface ActionCallback {
        void onAction();
    }

    /**
     * Inner class, so it reads and writes the presenter's fields. The lookup runs on a background
     * thread and the result is applied on the main thread.
     */
    public class QueryTask extends AsyncTask<String, Void, DownloadInfo> {
        private QueryTask() {
        }

        @Override
        public DownloadInfo doInBackground(String... params) {
            return queryDownloadInfo(params);
        }

        /**
         * Looks the task up by URL plus the model's file path when one is set, then by URL alone
         * through AppDownloadManager. An empty URL gives null.
         */
        public DownloadInfo queryDownloadInfo(String... params) {
            DownloadInfo info = null;
            if (params != null && (params.length < 1 || !TextUtils.isEmpty(params[0]))) {
                String downloadUrl = params[0];
                if (downloadModel != null && !TextUtils.isEmpty(downloadModel.getFilePath())) {
                    info = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(downloadUrl, downloadModel.getFilePath());
                }
                if (info == null) {
                    info = AppDownloadManager.getInstance().findDownloadInfo(DownloadGlobals.getContext(), downloadUrl);
                }
            }
            return info;
        }

        @Override
        public void onPostExecute(DownloadInfo info) {
            onQueryResult(info);
        }

        public void onQueryResult(DownloadInfo result) {
            super.onPostExecute(result);
            // Cancelled lookups and a missing model leave the state untouched.
            if (!isCancelled()) {
                if (downloadModel == null) {
                    return;
                }
                try {
                    // The install state of the package decides which branch follows, and its clean
                    // size is reported for the matching ad record.
                    InstallCheckResult installResult = PackageUtils.getPackageState(downloadModel.getPackageName(), downloadModel.getVersionCode(), downloadModel.getVersionName());
                    DiskCleanStats.getInstance().reportCleanSize(downloadModel.getVersionCode(), installResult.getCleanSize(), AdDownloadCache.getInstance().findAdModel(result));
                    boolean isInstalled = installResult.isInstalled();
                    // No usable task, or a finished download whose file is gone while the app is
                    // not installed. A missing file also cancels the notification and drops the
                    // old info.
                    if (result == null || result.getId() == 0 ||
                            (!isInstalled && Downloader.getInstance(DownloadGlobals.getContext()).isDownloadSuccessAndFileNotExist(result))) {
                        if (result != null &&
                                Downloader.getInstance(DownloadGlobals.getContext()).isDownloadSuccessAndFileNotExist(result)) {
                            DownloadNotificationManager.getInstance().cancelNotification(result.getId());
                            downloadInfo = null;
                        }
                        // A remaining older task gets this presenter's listener attached again
                        // after the existing one is removed.
                        if (downloadInfo != null) {
                            Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(downloadInfo.getId());
                            if (isBugFixEnabled) {
                                Downloader.getInstance(getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener, false);
                            } else {
                                Downloader.getInstance(getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener);
                            }
                        }
                        // Not installed: listeners go idle and there is no task. Installed: a
                        // DownloadInfo with status -3 is built from the model URL and the state is
                        // updated from it.
                        if (!isInstalled) {
                            for (DownloadStatusChangeListener listener : DownloadStateManager.getListeners(listenerMap)) {
                                listener.onIdle();
                            }
                            downloadInfo = null;
                        } else {
                            downloadInfo = new DownloadInfo.Builder(downloadModel.getDownloadUrl()).build();
                            downloadInfo.setStatus(-3);
                            actionHelper.updateState(downloadInfo, ensureShortInfo(), DownloadStateManager.getListeners(listenerMap));
                        }
                    } else {
                        // Clears any main-thread listener on the found task before this
                        // presenter's listener is attached.
                        Downloader.getInstance(DownloadGlobals.getContext()).removeTaskMainListener(result.getId());
                        // A task marked -4 by setIdle is dropped rather than replaced by the found
                        // result.
                        if (downloadInfo != null && downloadInfo.getStatus() == -4) {
                            downloadInfo = null;
                        } else {
                            downloadInfo = result;
                            if (isBugFixEnabled) {
                                Downloader.getInstance(DownloadGlobals.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener, false);
                            } else {
                                Downloader.getInstance(DownloadGlobals.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener);
                            }
                        }
                        actionHelper.updateState(downloadInfo, ensureShortInfo(), DownloadStateManager.getListeners(listenerMap));
                    }
                    // Runs after either branch with whatever downloadInfo ended up as. Any
                    // exception above is printed and swallowed.
                    actionHelper.onQueryFinished(downloadInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
