/*
 * Shows a transparent activity that asks the user about one download task, whose id comes from an
 * intent extra. onResume builds the dialog once through showDeleteDialog and shows it, and
 * finishes right away if no dialog could be built. In the normal case, confirming deletes the
 * task. In a resume mode chosen by a per-task setting, the network check and incomplete progress,
 * confirming instead restarts the task as Wi-Fi only and cancelling deletes it. Every button and
 * cancel finishes the activity.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.ResourceIdResolver;
import com.ss.android.socialbase.appdownloader.AlertBuilder;
import com.ss.android.socialbase.appdownloader.DeleteDialog;
import com.ss.android.socialbase.appdownloader.DialogFactory;
import com.ss.android.socialbase.appdownloader.DownloadDeleteHandler;
import com.ss.android.socialbase.appdownloader.impl.DefaultAlertBuilder;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import app.util.codec.ByteStringDecoder;

public class DownloadTaskDeleteActivity extends Activity {
    /**
     * Built once and reused across resumes; null means no dialog could be made for the current
     * intent.
     */
    public DeleteDialog dialogHandle;
    public Intent intent;

    private void setTransparent() {
        Window window = getWindow();
        //获得窗口属性
        WindowManager.LayoutParams attributes = window.getAttributes();
        //设置窗口透明度
        attributes.alpha = 0.0f;
        // Alpha 0 hides the activity's own window so only the dialog is visible.
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent for the next onResume, but it takes effect only if no dialog has
        // been built yet.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        intent = getIntent();
        showDeleteDialog();
        // A dialog that is already showing is left alone. A null dialog (unknown id, empty title
        // or an exception) finishes the activity so the invisible window does not linger.
        if (dialogHandle != null && !dialogHandle.isShowing()) {
            dialogHandle.show();
        } else {
            if (dialogHandle == null) {
                finish();
            }
        }
    }

    private void showDeleteDialog() {
        if (dialogHandle == null && intent != null) {

            try {
                // The id defaults to 0 when the extra is absent.
                final int id = intent.getIntExtra(ByteStringDecoder.decode(new byte[]{},new byte[]{}),0);
                final DownloadInfo downloadInfo = Downloader.getInstance(getApplicationContext()).getDownloadInfo(id);
                if (downloadInfo == null) {
                    return;
                }
                final String installTitle = downloadInfo.getTitle();
                // A task with no title is logged and skipped, leaving the dialog null.
                if (TextUtils.isEmpty(installTitle)) {
                    Log.w(ByteStringDecoder.decode(new byte[]{},new byte[]{}), ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    return;
                }
                final int notifyTitle = ResourceIdResolver.findIdInContext(this, ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                String notifyWord = getString(ResourceIdResolver.findIdInContext(this, ByteStringDecoder.decode(new byte[]{},new byte[]{})));
                // The title is inserted into a format string resource to produce the message.
                String content = String.format(notifyWord, installTitle);
                final int notifyPWord = ResourceIdResolver.findIdInContext(this, ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                final int notifyCWord = ResourceIdResolver.findIdInContext(this, ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                AlertBuilder dialogBuilder = null;
                // A host-supplied factory is preferred; DefaultAlertBuilder is used when there is
                // no factory or it returns null.
                DialogFactory dialogFactory = AppDownloadManager.getInstance().getDialogFactory();
                if (dialogFactory != null) {
                    dialogBuilder = dialogFactory.createAlertBuilder(this);
                }
                if (dialogBuilder == null) {
                    dialogBuilder = new DefaultAlertBuilder(this);
                }
                if (dialogBuilder != null) {
                    boolean resumeDownload = false;
                    // Resume mode needs the setting to equal 1, isNoWifiAndInNet() to return true
                    // and the download to be incomplete: 40 of 100 bytes qualifies, 100 of 100
                    // does not.
                    if (DownloadSetting.obtain(downloadInfo.getId()).optInt(ByteStringDecoder.decode(new byte[]{},new byte[]{}), 0) == 1 && DownloadUtils.isNoWifiAndInNet()
                            && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()) {
                        resumeDownload = true;
                    }
                    int confirmWord = notifyPWord;
                    int cancelWord = notifyCWord;
                    if (resumeDownload) {
                        // In resume mode both button labels and the message come from other
                        // decoded resources; the title stays the same.
                        confirmWord = ResourceIdResolver.findIdInContext(this, ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                        cancelWord = ResourceIdResolver.findIdInContext(this, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        content = getResources().getString(ResourceIdResolver.findIdInContext(this, ByteStringDecoder.decode(new byte[]{},new byte[]{})));
                    }
                    // Final copy so the anonymous listeners can read the mode.
                    final boolean reDownload = resumeDownload;
                    dialogBuilder.setTitle(notifyTitle)
                            .setMessage(content)
                            .setPositiveButton(confirmWord, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (reDownload) {
                                        // Marks the task Wi-Fi only, pauses it, then resumes it
                                        // 100 ms later on the main looper, so it restarts under
                                        // the new flag after the activity has finished.
                                        downloadInfo.setOnlyWifi(true);
                                        Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(downloadInfo.getId());
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(downloadInfo.getId());
                                            }
                                        }, 100);
                                    } else {
                                        // In normal mode, confirming deletes the task.
                                        cancelDownload(DownloadTaskDeleteActivity.this, downloadInfo, id);
                                    }
                                    finish();
                                }
                            })
                            .setNegativeButton(cancelWord, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling deletes the task only in resume mode; in normal
                                    // mode it just closes.
                                    if (reDownload) {
                                        cancelDownload(DownloadTaskDeleteActivity.this, downloadInfo, id);
                                    }
                                    finish();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Cancelling the dialog leaves the download untouched.
                                    finish();
                                }
                            });
                    // Created but not shown here; onResume shows it.
                    dialogHandle = dialogBuilder.create();
                }
            } catch (Exception e) {
                // Any exception leaves dialogHandle null, which makes onResume finish.
                e.printStackTrace();
            }
        }
    }

    public static void cancelDownload(DownloadTaskDeleteActivity activity, DownloadInfo info, int id) {
        activity.deleteTask(info, id);
    }

    private void deleteTask(DownloadInfo downloadInfo, int id) {
        // The delete handler is told before the task is cancelled.
        DownloadDeleteHandler downloadDeleteHandler = AppDownloadManager.getInstance().getDeleteHandler();
        if (downloadDeleteHandler != null) {
            downloadDeleteHandler.onDownloadInterrupted(downloadInfo);
        }
        IDownloadNotificationEventListener downloadNotificationEventListener =
                Downloader.getInstance(DownloadComponentManager.getAppContext()).getDownloadNotificationEventListener(id);
        if (downloadNotificationEventListener != null) {
            // Sends event code 10 to the listener registered for this id, if there is one.
            downloadNotificationEventListener.onNotificationEvent(10, downloadInfo, "", "");
        }
        if (DownloadComponentManager.getAppContext() != null) {
            // The task is cancelled only when an application context is available.
            Downloader.getInstance(DownloadComponentManager.getAppContext()).cancel(id);
        }
    }
}
