package com.ss.android.socialbase.appdownloader;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ss.android.socialbase.appdownloader.depend.AppEventDepend;
import com.ss.android.socialbase.appdownloader.depend.FileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.depend.InstallMonitor;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotification;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.AbsNotificationItem;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.List;

// Starts app downloads, shows their notifications, installs finished APKs, and holds the host app's hooks.
public class AppDownloadManager {

    // Opens the system installer for an install intent; false lets the library start the intent itself.
    public interface AppInstaller {
        boolean installApp(Intent intent);
    }

    public interface InstallerListener {
        void onOpenInstaller(DownloadInfo info, String packageName);
    }

    public interface NotificationBuilderProvider {
        NotificationCompat.Builder createBuilder(Context context, String channelId);
    }

    private static final AppDownloadManager INSTANCE = new AppDownloadManager();

    private DownloadDeleteHandler deleteHandler;
    private DialogFactory dialogFactory;
    private AppEventDepend eventDepend;
    private FileUriProvider fileUriProvider;
    private String fileProviderAuthority;
    private InstallInterceptor installInterceptor;
    private InstallMonitor installMonitor;
    private InstallerListener installerListener;
    private NotificationBuilderProvider notificationBuilderProvider;
    private AppInstaller appInstaller;
    private String notificationChannelId;
    private boolean configurationFlag;

    public static AppDownloadManager getInstance() {
        return INSTANCE;
    }

    // Starts a task; returns its id (0 when the builder names no url).
    public int addDownloadTask(DownloadTaskBuilder builder) {
        if (builder == null || TextUtils.isEmpty(builder.url)) {
            return 0;
        }
        Context context = builder.context != null ? builder.context : DownloadComponentManager.getAppContext();
        DownloadComponentManager.setAppContext(context);
        String savePath = TextUtils.isEmpty(builder.savePath) ? DownloadUtils.getDownloadPath() : builder.savePath;
        String name = TextUtils.isEmpty(builder.name) ? DownloadInstaller.resolveFileName(builder.url, null, builder.mimeType, false) : builder.name;
        DownloadInfo info = new DownloadInfo.Builder(builder.url).name(name).savePath(savePath).build();
        Downloader downloader = Downloader.getInstance(context);
        DownloadInfo known = downloader.getDownloadInfo(info.getId());
        if (known != null) {
            info = known;
        }
        info.setTitle(builder.title);
        info.setMimeType(builder.mimeType);
        info.setExtra(builder.extra);
        info.setPackageName(builder.packageName);
        info.setMd5(builder.md5);
        info.setIconUrl(builder.iconUrl);
        info.setOnlyWifi(builder.onlyWifi);
        info.setShowNotification(builder.showNotification);
        info.setAutoInstall(builder.autoInstall);
        info.setAutoInstallWithoutNotification(builder.autoInstallWithoutNotification);
        info.setForce(builder.force);
        info.setRetryCount(builder.retryCount);
        info.setBackUpUrlRetryCount(builder.backUpUrlRetryCount);
        info.setBackUpUrls(builder.backUpUrls);
        info.setExtraHeaders(builder.extraHeaders);
        info.setMinProgressTimeMsInterval(builder.minProgressTimeMsInterval);
        info.setMaxProgressCount(builder.maxProgressCount);
        info.setExpectFileLength(builder.expectFileLength);
        info.setEnqueueType(builder.enqueueType);
        info.setExecutorGroup(builder.executorGroup);
        info.setRetryDelayTimeArray(builder.retryDelayTimeArray);
        if (builder.downloadSetting != null) {
            info.setDownloadSettingString(builder.downloadSetting.toString());
        }
        if (info.isShowNotification() && DownloadNotificationManager.getInstance().getNotificationItem(info.getId()) == null) {
            DownloadNotificationManager.getInstance().addNotification(new DownloadNotification(context, info.getId(), info.getTitle(), info.getSavePath(), info.getName(), info.getExtra()));
        }
        downloader.setSubThreadListener(info.getId(), new TaskListener(context));
        return downloader.start(info);
    }

    // Keeps the task's notification up to date and installs the APK when the task finished.
    private static class TaskListener implements IDownloadListener {
        private final Context context;

        TaskListener(Context context) {
            this.context = context;
        }

        private void refresh(DownloadInfo info, BaseException e, boolean isPause) {
            AbsNotificationItem item = DownloadNotificationManager.getInstance().getNotificationItem(info.getId());
            if (item != null && info.isShowNotification()) {
                item.updateNotificationItem(info);
                item.refreshStatus(info.getStatus(), e, isPause, true);
            }
        }

        @Override public void onPrepare(DownloadInfo info) { refresh(info, null, false); }
        @Override public void onStart(DownloadInfo info) { refresh(info, null, false); }
        @Override public void onProgress(DownloadInfo info) {
            AbsNotificationItem item = DownloadNotificationManager.getInstance().getNotificationItem(info.getId());
            if (item != null) {
                item.updateProgress(info.getCurBytes(), info.getTotalBytes());
            }
        }
        @Override public void onPause(DownloadInfo info) { refresh(info, null, true); }
        @Override public void onFailed(DownloadInfo info, BaseException e) { refresh(info, e, false); }
        @Override public void onCanceled(DownloadInfo info) {
            DownloadNotificationManager.getInstance().cancelNotification(info.getId());
        }

        @Override
        public void onSuccessed(DownloadInfo info) {
            refresh(info, null, false);
            if (info.isAutoInstall()) {
                DownloadInstaller.installByDownloadId(context, info.getId(), false);
            }
        }
    }

    public DownloadInfo findDownloadInfo(Context context, String url) {
        List<DownloadInfo> infos = Downloader.getInstance(context).getDownloadInfoList(url);
        return infos.isEmpty() ? null : infos.get(0);
    }

    public List<DownloadInfo> getDownloadInfoList(Context context) {
        return DownloadComponentManager.getDownloadCache().getAllDownloadInfo();
    }

    // Continues a paused task; a failed one starts again.
    public void resume(Context context, int id, int status) {
        Downloader downloader = Downloader.getInstance(context);
        if (status == DownloadStatus.FAILED) {
            downloader.restart(id);
        } else {
            downloader.resume(id);
        }
    }

    public static void cancelNotification(Context context, int id) {
        DownloadNotificationManager.getInstance().cancelNotification(id);
        if (context != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }

    public static int startInstall(Context context, int id) {
        return DownloadInstaller.installByDownloadId(context, id, true);
    }

    public DownloadDeleteHandler getDeleteHandler() { return deleteHandler; }
    public void setDeleteHandler(DownloadDeleteHandler h) { deleteHandler = h; }
    public DialogFactory getDialogFactory() { return dialogFactory; }
    public void setDialogFactory(DialogFactory f) { dialogFactory = f; }
    public AppEventDepend getEventDepend() { return eventDepend; }
    public FileUriProvider getFileUriProvider() { return fileUriProvider; }
    public String getFileProviderAuthority() { return fileProviderAuthority; }
    public InstallInterceptor getInstallInterceptor() { return installInterceptor; }
    public InstallMonitor getInstallMonitor() { return installMonitor; }
    public InstallerListener getInstallerListener() { return installerListener; }
    public NotificationBuilderProvider getNotificationBuilderProvider() { return notificationBuilderProvider; }
    public AppInstaller getAppInstaller() { return appInstaller; }
    public String getNotificationChannelId() { return notificationChannelId; }
    public boolean needConfigurationFlag() { return configurationFlag; }
}
