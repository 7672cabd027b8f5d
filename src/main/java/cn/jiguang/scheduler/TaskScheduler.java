/*
 * Runs ScheduledTask callbacks on one Handler, keyed by an integer task type that also serves as
 * the Message what code. schedule and reschedule store the task in the tasks map and post an empty
 * delayed message, replacing any pending message of the same type. When the message arrives,
 * TaskHandler looks up the task and calls handle, then reposts it (mode 1), keeps it registered
 * (mode 3), or drops it (any other mode). init must run first: until handler is set, schedule,
 * reschedule and cancel return silently and isScheduled returns false. Repeating tasks use
 * delayMillis only for their first run.
 */
package cn.jiguang.scheduler;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.cache3.CoreManager;
import cn.jiguang.filelog.Logger2;
import app.util.codec.ByteStringDecoder;

import java.util.concurrent.ConcurrentHashMap;

public class TaskScheduler {

    public static final Object lock = new Object();
    public static volatile TaskScheduler instance;

    /**
     * Guarded by the synchronized init, and set only after handler has been assigned.
     */
    public boolean initialized = false;
    public Handler handler;
    public HandlerThread handlerThread;
    /**
     * One task per type: posting a new task for a type replaces the stored one even while the
     * earlier task's message is still pending.
     */
    public ConcurrentHashMap<Integer, ScheduledTask> tasks = new ConcurrentHashMap<>();

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }


    /**
     * 发送消息
     *
     * @param mode 1：循环 2：单次
     */
    private void postMessage(final int mode, final int what, long delayMillis, final ScheduledTask task) {
        if (handler == null) {
            return;
        }
        // These fields are written on the task object itself, so one ScheduledTask shared by two
        // types would carry whichever mode and delay were set last.
        task.delayMillis = delayMillis;
        task.mode = mode;
        tasks.put(what, task);
        //1 如果相同taskType 任务已经排定，先取消原有任务
        if (handler.hasMessages(what)) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + what);
            handler.removeMessages(what);
        }
        //2 排定任务
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }


    public void schedule(int taskType, long delayMillis, final ScheduledTask task) {
        // Mode 1 makes the task repeat after each run.
        postMessage(1, taskType, delayMillis, task);
    }

    public synchronized void init(Context context) {

        if (initialized) {
            return;
        }

        if (context == null) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            //handler创建采用HandlerThread，取不到Looper时使用主线程
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) {
                    @Override
                    public void run() {
                        try {
                            // A RuntimeException escaping the looper is logged instead of reaching
                            // the thread's uncaught-exception handling; the thread then ends and
                            // its queue stops delivering.
                            super.run();
                        } catch (RuntimeException e) {
                            Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Thread.currentThread().getName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + Thread.currentThread().getId());
                        }
                    }
                };
                handlerThread.start();
            }

            // getLooper waits until the started thread has prepared its looper and returns null if
            // the thread is not alive; in that case tasks run on the main thread instead.
            this.handler = new TaskHandler(handlerThread.getLooper() != null ? handlerThread.getLooper() : Looper.getMainLooper());
        } catch (Exception e) {
            // Any failure while creating or starting the thread also falls back to the main
            // looper.
            this.handler = new TaskHandler(Looper.getMainLooper());

        }

        // This is set after either fallback too, so a later init call will not try to create a
        // background thread again.
        initialized = true;
    }


    public boolean isScheduled(int taskType) {
        // The field is read once, so the null check and hasMessages use the same Handler.
        Handler handler = this.handler;
        if (handler == null) {
            return false;
        }
        return handler.hasMessages(taskType);
    }

    public void cancel(int taskType) {
        if (handler == null) {
            return;
        }
        // Both the stored task and its pending message are removed, so the type stays idle until
        // it is scheduled again.
        tasks.remove(taskType);
        handler.removeMessages(taskType);
    }

    public void reschedule(int taskType, long delayMillis, final ScheduledTask task) {

        if (handler == null) {
            return;
        }
        // Mode 2 means a single run. Unlike postMessage, this does not update task.delayMillis,
        // and it turns a repeating task of this type into a one-shot.
        task.mode = 2;
        tasks.put(taskType, task);

        //1 如果相同taskType 任务已经排定，先取消原有任务
        if (handler.hasMessages(taskType)) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + taskType);
            handler.removeMessages(taskType);
        } else {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + taskType);
        }

        //2 排定任务
        handler.sendEmptyMessageDelayed(taskType, delayMillis);
    }

    public class TaskHandler extends Handler {

        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // The message's what code is the task type used as the map key.
                ScheduledTask task = tasks.get(msg.what);
                if (task != null) {
                    task.handle(msg);
                    if (task.mode == 1) {
                        // The retry interval is scaled by 1000 into the milliseconds
                        // sendEmptyMessageDelayed expects; a value of 30 gives a 30000 ms delay.
                        long interval = CoreManager.getInstance().getRetryInterval() * 1000;
                        sendEmptyMessageDelayed(msg.what, interval);
                    } else if (task.mode != 3) {
                        tasks.remove(msg.what);
                    }
                } else {
                    Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + msg.what);
                }
            } catch (Throwable e) {
                // Catching Throwable keeps the handler thread running. If handle throws, a mode 1
                // task is neither reposted nor removed, so it stays registered but idle.
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            }
        }
    }
}
