/*
 * Runs a sticky service that hands itself to DownloadScheduler and asks it to sync on each start
 * command. onStartCommand reads a flag and a count from the intent. When the count is larger than
 * the stored task count, it raises that count and refreshes TaskQueue, and it ignores any
 * exception. Its finally block then tries to enter the foreground, using the notification saved in
 * CachePrefix when there is one, or else a new low-importance channel on Android O and later. When
 * the service is destroyed, the scheduler stops.
 */
package app.download.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;

import app.text.secure.codec.StringDecoder;

public class StepCountService extends Service {

    static {
        // 类加载时调用一次解码，结果未使用
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadScheduler.getInstance(this).setService(this);
        DownloadScheduler.getInstance(this).stop();
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // 一般输入参数
        boolean normal = false;
        try {
            if(intent != null) {
                normal = intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                try {
                    int total = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    TaskCounts counts = CachePrefix.getInstance(this).getTaskCounts();
                    // The stored count only grows. For example, with 3 stored, a total of 5 sets
                    // it to 5 and refreshes the queue, while a total of 0 or 2 leaves it
                    // unchanged.
                    if(counts != null && total > 0 && total > counts.count) {
                        counts.count = total;
                        TaskQueue.getInstance().refresh(this);
                    }
                } catch (Exception e) { }
            }
        } catch (Exception e) { } finally {
            // 尽量保证 startForeground 调用
            CachePrefix.ContextProvider state = CachePrefix.getInstance(this).getContextProvider();
            // A notificationId of -1 means no notification is saved, so the fallback branch is
            // used.
            if (state != null && state.notificationId != -1 && state.notification != null) {
                try {
                    startForeground(state.notificationId, state.notification);
                } catch (Exception e) { }
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = ensureChannel();
                // Builds a minimal notification with the fixed id 1000000 on the channel from
                // ensureChannel. Below Android O with no saved notification, startForeground is
                // not called at all.
                startForeground(1000000, new Notification.Builder(this, channelId).setCategory(StringDecoder.decode(new byte[]{}, new byte[]{})).build());
            }
        }
        DownloadScheduler.getInstance(this).setService(this);
        DownloadScheduler.getInstance(this).requestSync(normal);
        // START_STICKY asks the system to recreate the service after it is killed, and the intent
        // may then be null, which the null check above allows for.
        return START_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.O)
    @NonNull public final synchronized String ensureChannel() {

        NotificationManager manager = (NotificationManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
        String name = StringDecoder.decode(new byte[]{}, new byte[]{});
        NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
        // If no NotificationManager is returned, the channel is not created, but its id is still
        // returned.
        if(manager != null) {
            manager.createNotificationChannel(channel);
        }
        return channelId;
    }
}
