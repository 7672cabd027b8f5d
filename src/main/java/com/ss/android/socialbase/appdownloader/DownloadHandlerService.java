/*
 * Turns download notification actions into download operations. onStartCommand passes each intent
 * to handleIntent, which reads a task id and a force-delete flag from the extras, loads the
 * DownloadInfo and picks a branch by action string: status-driven pause, resume, restart or
 * install, the task delete activity, hiding the notification, or restarting all failed tasks.
 * Branches report to the optional DownloadDeleteHandler and the task's notification event listener
 * with event codes 3, 5, 6 or 7. The service stops itself after each command, and the public
 * static helpers take a Context instead of the service instance.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.didiglobal.booster.instrument.ShadowToast;
import com.ss.android.socialbase.appdownloader.DownloadDeleteHandler;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.codec.text.StringDecoder;

/**
 * 通知栏事件服务
 */
public class DownloadHandlerService extends Service {
    
    /**
     * Log tag for the debug message written in onStartCommand.
     */
    public static final String TAG = DownloadHandlerService.class.getSimpleName();
    
    /**
     * 处理下载后自定义操作已处理成功的情况
     */
    public static void handleClickWhenSuccess(final Context context,
                                              final int downloadId, boolean isUseCustom) {
        // Stays false unless a registered click callback returns true for the loaded info. Any
        // Throwable from the lookup or the callback is printed and counts as unhandled, so the
        // default install still runs.
        boolean clickCustom = false;
        if (isUseCustom) {
            final INotificationClickCallback callback = DownloadProcessDispatcher.getInstance().
                    getNotificationClickCallback(downloadId);
            if (callback != null) {
                try {
                    DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);
                    if (info != null) {
                        clickCustom = callback.onClickWhenSuccess(info);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        if (!clickCustom) {
            // Default path installs the task by id, and the short toast is shown only when
            // installByDownloadId returns 0.
            int installRet = DownloadInstaller.installByDownloadId(context, downloadId, true);
            if (installRet == 0) {
                ShadowToast.show(Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT));
            }
        }
    }
    
    /**
     * 下载到安装过程时，用于通知给监听器
     */
    public static void notifyInstallResult(
            final Context context, final DownloadDeleteHandler downloadDeleteHandler, final DownloadInfo info) {
        // A null info, or having neither a delete handler nor a listener, means nothing is queued.
        if (info == null) {
            return;
        }
        final IDownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
        if (downloadDeleteHandler == null && downloadNotificationEventListener == null) {
            return;
        }
        // The file check and APK package parsing run on the CPU executor, so the caller returns at
        // once and events arrive later on that thread.
        DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(info.getSavePath(), info.getName());
                    // If the downloaded file is missing, the task ends without sending any event.
                    if (!file.exists()) {
                        return;
                    }
                    try {
                        Context context = DownloadComponentManager.getAppContext();
                        // The package name stays empty when the app context is unset or the APK's
                        // package info can't be read, and the events still fire with that empty
                        // name.
                        String packageName = "";
                        if (context != null) {
                            PackageInfo packageInfo = DownloadInstaller.getApkPackageInfo(info, file);
                            if (packageInfo != null) {
                                packageName = packageInfo.packageName;
                            }
                        }
                        if (downloadDeleteHandler != null) {
                            // Event code 3 goes to the delete handler with status -3, and the
                            // listener below gets the same code.
                            downloadDeleteHandler.onDownloadEvent(info.getId(), 3, packageName, -3, info.getDownloadTime());
                        }
                        if (downloadNotificationEventListener != null) {
                            downloadNotificationEventListener.onNotificationEvent(3, info, packageName, "");
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Clears the reserve-on-Wi-Fi pause only when the device is on Wi-Fi and the flag is set, and
     * leaves the info unchanged otherwise. downloadInfo must be non-null because it is
     * dereferenced.
     */
    public static void handlePauseReserveOnWifi(final Context context, DownloadInfo downloadInfo) {
        if (DownloadUtils.isWifi(context.getApplicationContext()) && downloadInfo.isPauseReserveOnWifi()) {
            downloadInfo.stopPauseReserveOnWifi();
        }
    }
    
    /**
     * Acts on the task's current status: 1 to 5 pause it and report event 5, -3 runs the install
     * flow, -1 and -4 restart it, -2 resumes or restarts it and reports event 6, and any other
     * status does nothing. info must be non-null.
     */
    public static void handleDownloadStatusAction(final Context context,
                                                  final DownloadInfo info, final DownloadDeleteHandler downloadDeleteHandler,
                                                  final IDownloadNotificationEventListener downloadNotificationEventListener) {
        final int id = info.getId();
        INotificationClickCallback notificationClickCallback = DownloadProcessDispatcher
                .getInstance().getNotificationClickCallback(id);
        // When the MIME type matches the decoded string and a callback exists, an installed app
        // lets the callback take the click. A true return skips all status handling below.
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(info.getMimeType()) && notificationClickCallback != null) {
            if (DownloadInstaller.isAppInstalled(context, info)) {
                if (notificationClickCallback.onClickWhenInstalled(info)) {
                    return;
                }
            }
        }
        // In the pause branch this carries event code 5 to the delete handler. In the -3 branch 0
        // keeps the notification and 1 hides it.
        int done = 0;
        switch (info.getStatus()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Pausing comes first, and then handlePauseReserveOnWifi may drop the
                // reserve-on-Wi-Fi flag on the same info.
                Downloader.getInstance(context).pause(id);
                handlePauseReserveOnWifi(context, info);
                if (downloadDeleteHandler != null) {
                   done = 5;
                    downloadDeleteHandler.onDownloadEvent(id, done, "", info.getStatus(), info.getDownloadTime());
                }
                if (downloadNotificationEventListener != null) {
                    downloadNotificationEventListener.onNotificationEvent(5, info, "", "");
                }
                break;
            case -3:
                // Uses the app context stored in onCreate rather than the caller's context, and
                // lets a custom callback replace the install.
                handleClickWhenSuccess(DownloadComponentManager.getAppContext(), id, true);
                notifyInstallResult(context, downloadDeleteHandler, info);
                AbsNotificationItem item;
                // The setting defaults to 1, and the notification item is only looked up when it
                // reads 0. For example, with 0 and an existing item, the click is recorded, the
                // item refreshes to status -3 and the notification stays. With 1, or with no item,
                // done becomes 1 and the notification is hidden.
                if (DownloadSetting.obtain(id).optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 0
                        && (item = DownloadNotificationManager.getInstance().getNotificationItem(id)) != null) {
                    done = 0;
                    item.recordClickInstall();
                    item.refreshStatus(-3, null, false, true);
                } else {
                    done = 1;
                }
                if(done!=0){
                    DownloadNotificationManager.getInstance().hideNotification(id);
                }
                break;
            case -1:
            case -4:
                // For example, with the setting at 2 and a Wi-Fi-only task, the Wi-Fi restriction
                // is dropped and then the task restarts. Below 2, the task restarts with its
                // restriction kept.
                if (DownloadSetting.obtain(id).optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) >= 2 &&
                        info.isOnlyWifi()) {
                    info.setOnlyWifi(false);
                }
                Downloader.getInstance(context).restart(id);
                break;
            case -2:
                // Resumes when the dispatcher allows it, and otherwise starts the download again
                // through DownloadInstaller. Either way, event 6 is reported afterwards.
                if (DownloadProcessDispatcher.getInstance().canResume(id)) {
                    Downloader.getInstance(context).resume(id);
                } else {
                    DownloadInstaller.startDownload(info, true, false);
                }
                if (downloadDeleteHandler != null) {
                    downloadDeleteHandler.onDownloadEvent(id, 6, "", info.getStatus(), info.getDownloadTime());
                }
                if (downloadNotificationEventListener != null) {
                    downloadNotificationEventListener.onNotificationEvent(6, info, "", "");
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * A click callback may take the click. If it returns false or throws (the Throwable is
     * printed), the delete-task activity opens with the same steps as showDeleteTaskActivity.
     */
    private void handleClickWhenUnSuccess(@NonNull final DownloadInfo info,
                                          final DownloadDeleteHandler downloadDeleteHandler,
                                          final IDownloadNotificationEventListener downloadNotificationEventListener) {
        int id = info.getId();
        boolean processed = false;
        INotificationClickCallback notificationClickCallback = DownloadProcessDispatcher.getInstance().getNotificationClickCallback(id);
        if (notificationClickCallback != null) {
            try {
                processed = notificationClickCallback.onClickWhenUnSuccess(info);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (!processed) {
            Intent intent;
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
            // context, which has no task of its own.
            intent = new Intent(DownloadHandlerService.this, DownloadTaskDeleteActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            DownloadNotificationManager.getInstance().hideNotification(id);
            // The download time is refreshed before the events, so both receivers get the updated
            // value.
            info.updateDownloadTime();
            if (downloadDeleteHandler != null) {
                downloadDeleteHandler.onDownloadEvent(id, 7, "", info.getStatus(), info.getDownloadTime());
            }
            if (downloadNotificationEventListener != null) {
                downloadNotificationEventListener.onNotificationEvent(7, info, "", "");
            }
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) { 
        // Returning null means the service can only be started, not bound.
        return null;
    }
    
    /**
     * Returns true only for the restart-all-failed actions and false on every other path.
     * onStartCommand ignores the result.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // A missing id extra falls back to 0.
        int id = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        DownloadDeleteHandler downloadDeleteHandler = AppDownloadManager.getInstance().getDeleteHandler();
        IDownloadNotificationEventListener downloadNotificationEventListener = Downloader.getInstance(DownloadHandlerService.this).getDownloadNotificationEventListener(id);
        // The cancel here runs before the info lookup, so with the flag set and the setting at 1
        // the notification is cancelled even when no task is found.
        boolean isForceClickToDelete = intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        if (isForceClickToDelete) {
            DownloadSetting downloadSetting = DownloadSetting.obtain(id);
            if (downloadSetting.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
                DownloadNotificationManager.getInstance().cancelNotification(id);
            }
        }
        final DownloadInfo info = Downloader.getInstance(DownloadHandlerService.this).getDownloadInfo(id);
        // An unknown id stops processing after the optional cancel above.
        if (info == null) {
            return false;
        }
        if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handleClickWhenUnSuccess(info, downloadDeleteHandler, downloadNotificationEventListener);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            handleDownloadStatusAction(this, info, downloadDeleteHandler, downloadNotificationEventListener);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Status 0 is ignored without any action.
            if (info.getStatus() == 0) {
                return false;
            }
            boolean couldReDownload = false;
            // The status action runs first. Then a finished task whose setting (default 0) reads 0
            // has its notification hidden and cancelled, unless the failed-restart case below
            // applies.
            handleDownloadStatusAction(this, info, downloadDeleteHandler, downloadNotificationEventListener);
            if (info.isDownloadOverStatus()) {
                DownloadSetting setting = DownloadSetting.obtain(id);
                if (setting.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 0) {
                    // A failed task that may be restarted keeps its notification
                    if (setting.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})) >= 2 && info.getStatus() == -1) {
                        // This case needs the setting at 2 or more and a status of -1.
                        couldReDownload = true;
                    }
                    if (!couldReDownload) {
                        DownloadNotificationManager.getInstance().hideNotification(id);
                        DownloadNotificationManager.getInstance().cancelNotification(id);
                    }
                }
            }
        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            showDeleteTaskActivity(info, downloadDeleteHandler, downloadNotificationEventListener);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            DownloadNotificationManager.getInstance().hideNotification(id);
        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Both actions restart all failed tasks whose MIME type is one of the two listed
            // strings. The work runs on the CPU executor, and exceptions are printed.
            DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<String> mineTypes = new ArrayList<>();
                        mineTypes.add(StringDecoder.decode(new byte[]{}, new byte[]{})); 
                        mineTypes.add(StringDecoder.decode(new byte[]{}, new byte[]{})); 
                        Downloader.getInstance(DownloadComponentManager.getAppContext()).restartAllFailedDownloadTasks(mineTypes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }
    
    /**
     * 主动调起TaskDeleteActivity来与用户交互
     */
    private void showDeleteTaskActivity(@NonNull DownloadInfo info,
                                        final DownloadDeleteHandler downloadDeleteHandler,
                                        final IDownloadNotificationEventListener downloadNotificationEventListener) {
        // Opens the delete-task activity unconditionally and hides the notification. The download
        // time is refreshed before event 7 is sent, so both receivers see the new time.
        int id = info.getId();
        Intent intent;
        intent = new Intent(DownloadHandlerService.this, DownloadTaskDeleteActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        DownloadNotificationManager.getInstance().hideNotification(id);
        info.updateDownloadTime();
        if (downloadDeleteHandler != null) {
            downloadDeleteHandler.onDownloadEvent(id, 7, "", info.getStatus(), info.getDownloadTime());
        }
        if (downloadNotificationEventListener != null) {
            downloadNotificationEventListener.onNotificationEvent(7, info, "", "");
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the app context that the static helpers read back through getAppContext.
        DownloadComponentManager.setAppContext(this);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (Logger.debug()) {
            Logger.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        handleIntent(intent);
        // The service stops right after dispatch, while work already handed to the CPU executor
        // keeps running. START_NOT_STICKY keeps the system from recreating the service after it is
        // killed.
        stopSelf();  
        return START_NOT_STICKY;
    }
}
