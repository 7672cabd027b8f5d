/*
 * Mirrors the rows of a content provider into an in-memory map of download tasks keyed by row id,
 * starts ready downloads on a thread pool and pushes the result to a notifier. A content observer
 * on the provider URI posts a sync request to a background handler thread. The handler runs
 * syncTasks under the tasks lock, which creates or refreshes tasks from cursor rows, deletes rows
 * flagged as deleted, and removes tasks whose rows vanished. It then schedules a wake-up for the
 * earliest pending action. getInstance creates one shared instance and stop clears it,
 * unregistering the observer and ending the worker threads.
 */
package app.download.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.VisibleForTesting;
import androidx.collection.LongSparseArray;

import com.syrenor.downloadlibrary.DownloadTask;

import app.util.codec.ByteStringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class DownloadScheduler
{
    /**
     * The shared instance, read and written only under the class lock in getInstance and stop.
     */
    public static DownloadScheduler instance;

    /**
     * The handler callback locks this map for a whole sync, so other code that locks it cannot
     * interleave with a pass.
     */
    public final LongSparseArray<DownloadTask> tasks = new LongSparseArray<>();

    public Context context;

    public Service service;

    public TaskListener listener;

    public DownloadNotifier notifier;

    public ExecutorService executor = null;

    public UriObserver uriObserver;

    /**
     * Rebuilt on every sync from tasks not yet listed in startedIds, then handed to the notifier.
     */
    public LongSparseArray<DownloadTask> snapshot = new LongSparseArray<>();

    /**
     * Holds ids of tasks seen with status 200 and mode 1. From the next sync on, such a task is
     * left out of the snapshot.
     */
    public List<Long> startedIds = new ArrayList<>();

    @VisibleForTesting
    public SystemHelper systemHelper;

    public HandlerThread handlerThread;

    public Handler handler;

    public Handler.Callback callback = new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message message)
        {
            // message.obj is the one-element Object[] built in requestSync, holding the boolean.
            boolean shouldScan = (boolean) ((Object[]) message.obj)[0];
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            synchronized (tasks)
            {
                syncTasks(shouldScan);
                return true;
            }
        }
    };

    public ShapeInfo connectivityChecker;

    /**
     * Order matters: systemHelper and listener are set before any task can be built, and the
     * observer is registered last so a change can only post to a handler that already exists.
     */
    public DownloadScheduler(Service service)
    {
        this.service = service;
        this.context = service.getApplicationContext();

        executor = createExecutor();

        if (systemHelper == null)
            systemHelper = new SystemHelper(context);

        listener = CachePrefix.getInstance(context).getTaskListener();

        handlerThread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), callback);

        connectivityChecker = new ShapeInfo(context);

        notifier = new DownloadNotifier(service, systemHelper, CachePrefix.getInstance(context).getContextProvider());
        uriObserver = new UriObserver();
        // notifyForDescendants is true, so a change under any URI below the content URI triggers a
        // sync with shouldScan false.
        context.getContentResolver().registerContentObserver(ProviderContract.getContentUri(context), true, uriObserver);
    }

    /**
     * Later calls ignore their argument and return the existing instance; setService is how a new
     * service reaches it.
     */
    public static DownloadScheduler getInstance(Service service)
    {
        synchronized (DownloadScheduler.class)
        {
            if (instance == null)
            {
                instance = new DownloadScheduler(service);
            }
            return instance;
        }
    }

    public void setService(Service service)
    {
        this.service = service;

        if (notifier != null)
            notifier.setService(service);
    }

    /**
     * Builds a task from the reader's current cursor row and stores it under its id.
     */
    public final DownloadTask createTask(DownloadTask.Reader creator, long now) throws JSONException
    {
        DownloadTask task = creator.newTask(context, systemHelper, listener);

        tasks.put(task.id, task);

        task.logEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        return task;
    }

    /** The service is going away: stop watching the provider and let the worker threads end. */
    public void stop()
    {
        synchronized (DownloadScheduler.class)
        {
            context.getContentResolver().unregisterContentObserver(uriObserver);
            // quitSafely still delivers messages already due before the looper ends.
            handlerThread.quitSafely();
            // Running and queued downloads may finish, but the pool takes no new work.
            executor.shutdown();
            // Clears the shared reference only if it still points here, so an older scheduler
            // stopping late does not drop a newer one.
            if (instance == this)
            {
                instance = null;
            }
        }
    }

    public void checkConnectivity()
    {
        if (connectivityChecker != null)
            connectivityChecker.refresh();
    }

    @VisibleForTesting
    public final synchronized void onTaskChanged(final DownloadTask task, int type)
    {
    }

    /**
     * The id must be present in tasks; otherwise get returns null and the first field access
     * throws. Foreground state and the notification are torn down before the entry is dropped.
     */
    public final void removeTask(long id)
    {
        DownloadTask task = tasks.get(id);

        // A task still in status 192 is switched to status 490 before it is dropped
        if (task.status == 192)
        {
            task.status = 490;
            if (listener != null)
                listener.onTaskRemoved(id);
        }

        task.logEvent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        notifier.stopForegroundFor(id);

        systemHelper.cancelNotification(id);

        tasks.remove(task.id);

        if (!task.skipStats)
        {
            // Elapsed time since startTime, e.g. startTime 1000 and now 61000 report "60000".
            long downloadedTime = System.currentTimeMillis() - task.startTime;

            AgreementHelper.reportStatus(context, task.status, task.errorMsg, String.valueOf(downloadedTime), task.url, task.fileName);
        }
    }

    public void requestSync(boolean shouldScan)
    {
        // Dropping pending requests first coalesces bursts: several changes before the handler
        // runs cause a single sync, with the last shouldScan value.
        handler.removeMessages(1);
        handler.obtainMessage(1, new Object[]{shouldScan}).sendToTarget();
    }

    public final boolean isReady(DownloadTask task)
    {
        return task.status == 200 && task.mode == 1;
    }

    public final ExecutorService createExecutor()
    {
        // Core and maximum are both 50 with an unbounded queue, so the pool never exceeds 50
        // threads and extra downloads wait. Core timeout lets idle threads end after 10 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(50, 50, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

        threadPoolExecutor.allowCoreThreadTimeOut(true);

        return threadPoolExecutor;
    }

    /**
     * Returns true if any task started a download or reported a connectivity change during this
     * pass.
     */
    public final boolean syncTasks(boolean shouldScan)
    {

        final long now = systemHelper.currentTime();

        // Starts with every known id; each id met in the cursor is removed, leaving those tasks
        // whose rows disappeared.
        Set<Long> staleIds = new HashSet<>();

        for (int i = 0; i < tasks.size(); ++i)
        {
            staleIds.add(tasks.keyAt(i));
        }

        // Stays at Long.MAX_VALUE, meaning nothing to schedule, unless some task reports a finite
        // nonzero delay.
        long nextActionDelay = Long.MAX_VALUE;
        long delay;

        boolean isActive = false;

        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = resolver.query(ProviderContract.getContentUri(context), null, null, null, null);

        // Returning here skips stale removal, so no task is dropped when the query yields no
        // cursor.
        if (cursor == null)
            return false;

        try
        {
            DownloadTask.Reader creator = new DownloadTask.Reader(resolver, cursor);

            int idColumn = cursor.getColumnIndexOrThrow(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            while (cursor.moveToNext())
            {
                final long id = cursor.getLong(idColumn);
                staleIds.remove(id);

                DownloadTask task = tasks.get(id);

                if (task != null)
                {
                    // Refreshing in place keeps the existing object and any state a running
                    // download holds in it.
                    creator.updateTask(task);
                }
                else
                {
                    task = createTask(creator, now);
                }

                if (task.deleted)
                {
                    // The task stays in the map for this pass because its id left staleIds; once
                    // the row is gone, a later sync finds it stale and calls removeTask.
                    resolver.delete(task.getUri(), null, null);

                    onTaskChanged(task, 1);
                }
                else
                {
                    final boolean isStarted = task.startDownloadIfReady(executor, shouldScan);
                    isActive |= isStarted;
                    isActive |= task.applyConnectivity(connectivityChecker);
                }

                delay = task.nextActionMillis(now);

                // Zero and Long.MAX_VALUE are ignored; delays 5000, 0 and 2000 give 2000.
                if (delay != Long.MAX_VALUE && delay != 0)
                    nextActionDelay = Math.min(delay, nextActionDelay);
            }
        }
        catch (Exception e)
        {
            // A failure ends the row loop, and ids of rows not yet reached stay in staleIds, so
            // those tasks are removed below.
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        //Remove the stale tasks:
        for (long id : staleIds)
        {
            removeTask(id);
        }

        snapshot.clear();

        if (tasks != null)
        {
            for (int i = 0; i < tasks.size(); ++i)
            {
                final DownloadTask task = tasks.valueAt(i);
                if (!startedIds.contains(task.id))
                {
                    // A ready task still appears in this snapshot; only later snapshots omit it.
                    if (isReady(task))
                        startedIds.add(task.id);

                    snapshot.put(task.id, tasks.get(task.id));
                }
            }
        }

        notifier.update(snapshot);

        // The wake-up time is absolute, now plus the delay. Before Lollipop an RTC_WAKEUP alarm
        // fires a one-shot broadcast, exact from KitKat on; later versions use a job with that
        // minimum latency.
        if (nextActionDelay > 0 && nextActionDelay < Long.MAX_VALUE)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                final Intent intent = new Intent(SyncConfig.getStatusAction(context.getPackageName()));
                intent.setClassName(context.getPackageName(), app.service.ServiceRegistry.receiver().getName());
                intent.setPackage(context.getPackageName());

                final AlarmManager alarmManager = (AlarmManager) service.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP,now+nextActionDelay,PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_ONE_SHOT));
                }
                else
                {
                    alarmManager.set(AlarmManager.RTC_WAKEUP,now+nextActionDelay,PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_ONE_SHOT));
                }
            }else{
                final JobScheduler scheduler = (JobScheduler) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                // 2097408 is the job id
                final JobInfo jobInfo = new JobInfo.Builder (2097408, new ComponentName(context.getPackageName(), app.service.ServiceRegistry.jobService().getName()))
                .setMinimumLatency(nextActionDelay).build();

                if (scheduler != null)
                {
                    scheduler.schedule(jobInfo);
                }

            }
        }

        return isActive;
    }

    public class UriObserver extends ContentObserver
    {
        public UriObserver()
        {
            // The handler binds to the looper of the thread building the scheduler, so onChange
            // runs there and only posts to the background handler.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange)
        {
            requestSync(false);
        }
    }
}
