/*
 * Turns batches of download tasks into system notifications and decides which task holds the
 * service's single foreground slot. update runs updateActive first, which posts progress or
 * waiting notifications for tasks with status 100 to 199 and, on Android O and later, lets at most
 * one of them run the service in the foreground. It then runs updateFinished, which posts a
 * completion or failure notification or asks SystemHelper to cancel one. When a TaskCreator
 * supplies a builder, the default layout is skipped. The foregroundId field is shared across these
 * calls and is cleared when its task finishes or through stopForegroundFor.
 */
package app.download.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import app.common.util.text.StringDecoder;
import app.download.CrashReporter;
import app.service.ServiceRegistry;
import com.syrenor.downloadlibrary.DownloadTask;
import com.syrenor.downloadlibrary.R;
import notification.popup.NotificationPopupHelper;

public class DownloadNotifier {
    /**
     * Used only for startForeground and stopForeground; setService can replace it while context
     * keeps the constructor's value.
     */
    public Service service;
    public Context context;
    public NotificationManager notificationManager;
    public NotificationChannel channel;
    public TaskCreator taskCreator;
    public SystemHelper systemHelper;
    public CachePrefix.ContextProvider foregroundState;
    /**
     * -1 means no task holds the slot; it is set only in updateActive and reset in notifyTask and
     * stopForegroundFor.
     */
    public long foregroundId = -1;//记录一个正在前台的任务,这里在于处理前台服务当多个任务同时下载的时候.只能有一个前台服务

    /**
     * taskCreator comes from the CachePrefix instance for this context and may be null, in which
     * case the default notifications below are built.
     */
    public DownloadNotifier(Service context, SystemHelper systemHelper, CachePrefix.ContextProvider foregroundState) {
        this.taskCreator = CachePrefix.getInstance(context).getTaskCreator();
        this.context = this.service = context;
        this.systemHelper = systemHelper;
        this.foregroundState = foregroundState;
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The channel exists only on O and later, so below that it stays null and every later use
        // checks the SDK level first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_LOW);
        }
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * Active tasks are handled before finished ones; an exception in either pass is caught here,
     * so one thrown in updateActive also skips updateFinished for that batch.
     */
    public void update(final LongSparseArray<DownloadTask> updated) {
        try {
            updateActive(updated); //更新需要显示的通知
            updateFinished(updated);//更新下载完成的任务
        } catch (Exception e) {
        }
    }

    /**
     * Notification ids are the task id cast to int; with a TaskCreator builder only the foreground
     * release, the cancel and the status-200 write run.
     */
    public void notifyTask(DownloadTask info) {
        NotificationPopupHelper.Builder builder = null;
        if (taskCreator != null) {
            CrashReporter temp = new CrashReporter(info);
            builder = taskCreator.create(temp);
        }
        Uri uri = ProviderContract.getContentUri(context);
        final Uri srcUri = ContentUris.withAppendedId(uri, info.id);
        if (builder == null) {
            builder = new NotificationPopupHelper.Builder(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                try {
                    builder.setGroup(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (Exception e) {
                }
            }
            // get icon
            builder.setSmallIcon(R.drawable.ic_download);
            String temp = null;
            // The fallback title is written into the task object itself, so it persists for later
            // calls with the same object.
            if ((temp = info.title) == null || temp.length() == 0) {
                info.title = context.getResources().getString(R.string.download_unknown_title);
            }
            builder.setContentText(ProviderContract.isSuccess(info.status) ? context.getResources().getString(R.string.download_complete) :
                    context.getResources().getString(R.string.download_failed));

            builder.setWhen(info.lastModified);
            builder.setContentTitle(info.title);
            builder.notificationBuilder.setAutoCancel(true);
            builder.setPriority(4);
            builder.notificationBuilder.setColor(-1);

            // The tap action defaults to the data action; it becomes the launch action when
            // foregroundState.type is 2, or when the task succeeded and an activityClass is set,
            // so a failed task with type 1 keeps the data action.
            Intent intent = new Intent(SyncConfig.getDataAction(context.getPackageName()));

            if (foregroundState != null && foregroundState.type == 2) {
                intent = new Intent(SyncConfig.getLaunchAction(context.getPackageName()));
            } else {
                if (ProviderContract.isSuccess(info.status)) {
                    if (!(foregroundState == null || foregroundState.activityClass == null)) {
                        intent = new Intent(SyncConfig.getLaunchAction(context.getPackageName()));
                    }
                }
            }
            // The explicit component and package send the broadcast to the app's own receiver, and
            // the content URI carries the task id.
            intent.setClassName(context.getPackageName(), ServiceRegistry.receiver().getName());
            intent.setPackage(context.getPackageName());
            intent.setData(srcUri);

            // Request code 0 is shared, but the per-task data URI makes each task's PendingIntent
            // distinct.
            PendingIntent intent2 = PendingIntent.getBroadcast(context, 0, intent, 0);
            builder.setContentIntent(intent2);

            // Dismissing the notification sends the finish action for the same task URI to the
            // same receiver.
            intent = new Intent(SyncConfig.getFinishAction(context.getPackageName()));
            intent.setClassName(context.getPackageName(), ServiceRegistry.receiver().getName());
            intent.setData(srcUri);
            intent.setPackage(context.getPackageName());
            intent2 = PendingIntent.getBroadcast(context, 0, intent, 0);
            builder.setDeleteIntent(intent2);

            // Registering an already-existing channel id again does not create a second channel,
            // so this runs on every notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null) {
                notificationManager.createNotificationChannel(channel);
            }
            builder.build().notify((int) info.id);
        }
        // The slot is released only when this task holds it and foregroundState carries no
        // foreground notification of its own.
        if (foregroundId == info.id && !isForegroundActive(foregroundState)) {
            foregroundId = -1;
            service.stopForeground(true);
        }

        builder.notificationManager.cancel((int) info.id);

        // Only status 200 triggers the write of 2 into this task's row through the content
        // resolver.
        if (info.status == 200) {
            final ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            context.getContentResolver().update(srcUri, values, null, null);
        }
    }


    /**
     * True only when foregroundState has a notification id other than -1 and a non-null
     * notification.
     */
    public final boolean isForegroundActive(CachePrefix.ContextProvider foregroundState) {
        // checks the field; the argument is not read
        return this.foregroundState != null && this.foregroundState.notificationId != -1 && this.foregroundState.notification != null;
    }

    /**
     * Each active task gets a builder, then either takes the foreground slot or has its standalone
     * notification cancelled.
     */
    public final void updateActive(LongSparseArray<DownloadTask> updated) {
        for (int i = 0; i < updated.size(); i++) {
            DownloadTask info = updated.valueAt(i);
            if (isActive(info)) {
                boolean temp = false;
                final long id = info.id;
                NotificationPopupHelper.Builder builder = null;
                if (taskCreator != null) {
                    CrashReporter temptemp = new CrashReporter(info);
                    builder = taskCreator.create(temptemp);
                }
                // A TaskCreator builder replaces the whole default layout, including the tap
                // intent.
                temp = builder != null;
                if (!temp) {
                    long currentBytes = info.currentBytes;
                    long totalBytes = info.totalBytes;
                    String title = info.title;
                    if (title == null || title.length() == 0) {
                        title = context.getResources().getString(R.string.download_unknown_title);
                    }

                    builder = new NotificationPopupHelper.Builder(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        try {
                            builder.setGroup(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } catch (Exception e) {
                        }
                    }

                    String msg = "";
                    int icon = R.drawable.ic_download;
                    // Status 196 shows the waiting icon and text with no progress bar; other
                    // active statuses show progress and empty content text.
                    if (info.status == 196) {
                        icon = R.drawable.ic_download_waiting;
                        msg = context.getResources().getString(R.string.download_waiting);
                    } else {
                        // Byte counts are cast to int, and a totalBytes of -1 makes the bar
                        // indeterminate.
                        builder.setProgress((int) totalBytes, (int) currentBytes, totalBytes == -1);

                        // The percent text is set only for tasks with a description;
                        // buildProgressText returns null for a total that is not positive.
                        if (!TextUtils.isEmpty(info.description)) {
                            builder.setInfoText(buildProgressText(context, totalBytes, currentBytes));
                        }
                    }
                    builder.setContentText(msg);

                    builder.setSmallIcon(icon);
                    builder.setOngoing(true);
                    builder.setContentTitle(title);
                    builder.setWhen(info.lastModified);
                    builder.setSound(null);
                    builder.setVibrate(null);

                    builder.notificationBuilder.setAutoCancel(true);
                    builder.setPriority(4);
                    builder.notificationBuilder.setColor(-1);

                    // Without an activityClass no content intent is attached, so tapping the
                    // notification sends nothing.
                    if (!(foregroundState == null || foregroundState.activityClass == null)) {
                        Intent intent = new Intent(SyncConfig.getLaunchAction(context.getPackageName()));
                        intent.setClassName(context.getPackageName(),
                                ServiceRegistry.receiver().getName());
                        intent.setPackage(context.getPackageName());
                        intent.setData(ContentUris
                                .withAppendedId(ProviderContract.getContentUri(context),
                                        id));
                        builder.setContentIntent(PendingIntent.getBroadcast(
                                context, 0, intent, 0));
                    }

                    builder.build().notify((int) id);
                }
                //将任务添加到前台服务
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    if (channel != null){
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                //判断是否有其他任务在前台中
                //如果有其他任务占据了前台那么就将此任务设置为后台
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isForegroundActive(foregroundState) && (foregroundId == -1 || foregroundId == info.id)){
                    foregroundId = info.id;
                    service.startForeground((int) id,builder.build().notification);
                } else {
                    builder.notificationManager.cancel((int) id);
                }
            }
        }
    }

    /**
     * Status 196 with visibility 1 is active, while status 200, or any status with visibility 2,
     * is not.
     */
    public final boolean isActive(DownloadTask info) {
        int status = info.status;
        return (100 <= status && status < 200)
                && info.visibility != 2;
    }

    /**
     * Tasks below status 200 match neither branch and are left to updateActive.
     */
    public final void updateFinished(LongSparseArray<DownloadTask> updated) {
        for (int i = 0; i < updated.size(); i++) {
            DownloadTask info = updated.valueAt(i);
            if (isCompleted(info)) {
                notifyTask(info);
            } else if (isRemovable(info)) {
                systemHelper.cancelNotification(info.id);
            }
        }
    }

    /**
     * Status 200 and above covers success and failure alike; visibility 1 posts the final
     * notification.
     */
    public final boolean isCompleted(DownloadTask info) {
        return info.status >= 200 && info.visibility == 1;
    }

    /**
     * Visibility 3 cancels the notification through SystemHelper instead of posting one.
     */
    public final boolean isRemovable(DownloadTask info) {
        return info.status >= 200 && info.visibility == 3;
    }

    /**
     * The multiplication is done in long before dividing: 512 of 2048 bytes gives 51200 / 2048 =
     * 25 percent.
     */
    public static String buildProgressText(Context context, long totalBytes, long currentBytes) {
        if (totalBytes <= 0) return null;
        long progress = currentBytes * 100 / totalBytes;
        return context.getString(R.string.download_progress_percent, (int) progress);
    }

    /**
     * Does nothing unless id holds the slot; stopForeground(true) also removes the foreground
     * notification.
     */
    public void stopForegroundFor(long id) {
        if (foregroundId == id){
            foregroundId = -1;
            service.stopForeground(true);
        }
    }
}
