/*
 * Keeps a rolling log of activity lifecycle events for crash reports. Registering in the
 * constructor makes each callback call record, which writes the activity's simple class name
 * joined to a decoded label into a fixed ring buffer. The buffer is shared statically and guarded
 * by LOCK. The latest created activity is held weakly in activityRef so finishActivity can close
 * it after a crash. collect calls writeLogs, which serializes the buffer oldest-first into the
 * memory store under ACTIVITY_KEY.
 */
package app.crash.collector.handler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import org.hera.crash.BaseCollector;
import org.hera.crash.HeraStore;

import app.util.codec.ByteStringDecoder;

public class ActivityTracker extends BaseCollector implements Application.ActivityLifecycleCallbacks {
    public static final String ACTIVITY_KEY = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 记录数据锁
     */
    public static final Object LOCK = new Object();
    /**
     * 最大记录数
     */
    public static int MAX_RECORDS = 50;
    /**
     * Activity 记录
     */
    public static String[] records = new String[MAX_RECORDS];
    /**
     * 索引
     */
    public static int index = 0;

    /**
     * 当前Application
     */
    public Application application;
    /**
     * 当前Activity
     */
    public static WeakReference<Activity> activityRef;

    public ActivityTracker(Application application) {
        // 注册Activity生命周期监听事件
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 生命周期状态变化监听事件
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        record(activity.getClass().getSimpleName(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Held weakly so the tracker does not keep a created activity alive; only creation updates
        // it, so it points at the latest created activity, not the resumed one.
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        record(activity.getClass().getSimpleName(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        record(activity.getClass().getSimpleName(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        record(activity.getClass().getSimpleName(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        record(activity.getClass().getSimpleName(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        record(activity.getClass().getSimpleName(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activityRef != null) {
            // Clears only when the destroyed activity is the tracked one, so destroying an older
            // activity leaves a newer tracked reference intact.
            if (activity == activityRef.get()) {
                activityRef.clear();
                activityRef = null;
            }
        }
    }

    public static void record(String clz, String lifecycle) {
        // 记录数据
        String data = clz + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + lifecycle;

        synchronized (LOCK) {
            // Ring buffer: index is the next slot and wraps to 0 at MAX_RECORDS, so once the
            // buffer is full each write overwrites the oldest entry. The lock keeps the check,
            // store and increment together against concurrent callbacks and writeLogs.
            if (index >= MAX_RECORDS) {
                index = 0;
            }
            records[index] = data;
            index++;
        }
    }

    @Override
    public void finishActivity() {
        // 关闭当前崩溃的Activity
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
                activityRef = null;
            }
        }
    }

    public final void writeLogs(HeraStore store) {
        synchronized (LOCK) {
            StringBuilder builder = new StringBuilder();
            try {
                int num = 0;
                // Reads oldest to newest: after a wrap, slots index..end hold the older entries,
                // then slots 0..index-1 hold the newer ones. With MAX_RECORDS 50 after 52 records,
                // index is 2, so records 3..50 come first, then 51 and 52, numbered 0 to 49.
                for (int i = index; i < MAX_RECORDS; i++) {

                    String data = records[i];
                    // Slots never written are null before the first wrap and are skipped without
                    // using up a number.
                    if (data != null) {
                        builder.append(num)
                                .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                                .append(data)
                                .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                        num++;
                    }
                }

                for (int i = 0; i < index; i++) {

                    String data = records[i];
                    if (data != null) {
                        builder.append(num)
                                .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                                .append(data)
                                .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                        num++;
                    }
                }
            } catch (Throwable te) {
            }

            // Runs even if appending threw, since the catch swallows it, so whatever was built so
            // far is still stored.
            store.getMemoryStore().putValue(ACTIVITY_KEY, builder.toString());
        }
    }

    @Override
    public void collect(HeraStore store, Thread t, Throwable e) {
        writeLogs(store);
    }
}
