/*
 * Runs Callable tasks on a fixed-size pool, spaces their start times by a fixed interval, and
 * keeps the first non-null result any task reports. submit reserves a start slot through nextSlot.
 * A slot already in the past runs the task at once; otherwise a message carrying the task is
 * posted to TaskHandler on its own looper thread, which hands it to the pool when the slot
 * arrives. A task reports through setResult, which stores the value, wakes waitResult, calls the
 * callback and shuts everything down. When the last task ends with nothing queued or pending,
 * afterExecute releases waiters, so waitResult returns null instead of waiting out its timeout.
 */
package cn.jiguang.probe;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.executor.NamedThreadFactory;
import cn.jiguang.filelog.Logger2;

public class AsyncTaskRunner {
    /**
     * Core and maximum size are both minThreads and the queue is unbounded, so the pool never
     * grows past minThreads threads and accepts tasks until it is shut down.
     */
    public final ThreadPoolExecutor executor;
    public final Handler handler;
    /**
     * Invoked once, with the first result, on the thread that called setResult.
     */
    public final ResultCallback<Object> callback;
    /**
     * Spacing in milliseconds between consecutive task start times, passed to nextSlot on every
     * submit.
     */
    public final int interval;
    /**
     * True while no round of tasks is in flight. submit clears it and afterExecute sets it again
     * once the pool drains, which lets waitResult return at once instead of blocking.
     */
    public final AtomicBoolean notStarted = new AtomicBoolean(true);
    /**
     * Uptime in milliseconds of the last reserved start slot, written only inside the synchronized
     * nextSlot.
     */
    public volatile long lastScheduledTime = 0L;
    /**
     * First non-null value given to setResult; once it is set it never changes and hasResult stays
     * true.
     */
    public Object result;
    /**
     * Released by setResult or by the pool draining; waitResult swaps in a new latch after a
     * release so the next round can be awaited.
     */
    public CountDownLatch resultLatch = new CountDownLatch(1);

    public AsyncTaskRunner(int minThreads, int interval, ResultCallback<Object> callback, String threadName) {
        this.interval = interval;
        this.callback = callback;
        executor = new ThreadPoolExecutor(minThreads, minThreads, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory(threadName)) {
            @Override
            public void afterExecute(Runnable r, Throwable t) {
                boolean done;
                try {
                    // During afterExecute the finishing worker still counts as active, so a count
                    // of at most 1 means this is the last running task. Messages with what 233 are
                    // tasks still waiting on the handler for their slot.
                    done = getActiveCount() <= 1
                            && getQueue().isEmpty()
                            && !handler.hasMessages(233);
                } catch (Throwable ignored) {
                    // If the pool can't be inspected, the round is treated as finished so that
                    // waiters are not left blocked.
                    done = true;
                }
                if (done) {
                    try {
                        notStarted.set(true);
                        resultLatch.countDown();
                    } catch (Throwable ignored) {
                    }
                }
            }
        };
        handler = new TaskHandler(executor);
    }

    public static Looper newLooper() {
        return startLooperThread();
    }

    public static Looper startLooperThread() {
        HandlerThread thread = new HandlerThread(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void run() {
                // Any throwable from the loop is swallowed, so the thread ends quietly.
                try {
                    super.run();
                } catch (Throwable ignored) {
                }
            }
        };
        thread.start();
        // getLooper blocks until the thread has prepared its looper and returns null if the thread
        // is no longer alive; in that case the main looper is used instead.
        Looper looper = thread.getLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    /**
     * Synchronized, so concurrent callers wait one at a time. A timeout of -1 waits without limit,
     * and an interrupt ends the wait early. The value returned is null if no task has produced a
     * result by then.
     */
    public synchronized Object waitResult(long timeoutMs) {
        if (hasResult()) {
            return result;
        }
        // Nothing has been submitted since the last drain, so there is nothing to wait for.
        if (notStarted.get()) {
            return null;
        }
        try {
            if (timeoutMs != -1L) {
                resultLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
            } else {
                resultLatch.await();
            }
        } catch (InterruptedException ignored) {
        }
        // A released latch can't be reused, so a fresh one lets a later round block again. A latch
        // that timed out still has its count and is kept.
        if (resultLatch.getCount() == 0L) {
            resultLatch = new CountDownLatch(1);
        }
        return result;
    }

    /**
     * Only the first non-null value is kept; null values and later calls are ignored. Publishing
     * shuts the runner down at once, interrupting running tasks and dropping queued and delayed
     * ones.
     */
    public void setResult(Object value) {
        if (hasResult()) {
            return;
        }
        if (value != null) {
            result = value;
            resultLatch.countDown();
            if (callback != null) {
                callback.onResult(value);
            }
            shutdown(true);
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reserves the next start time spaced by offsetMs; -1 means run immediately.
    private synchronized long nextSlot(long offsetMs) {
        // With interval 500, lastScheduledTime 0 and now 10000, the proposal 500 is already past,
        // so the task runs at once and 10000 is recorded. A call at 10100 then gets slot 10500 and
        // a call at 10200 gets 11000, spacing the starts 500 ms apart.
        long proposed = lastScheduledTime + offsetMs;
        long now = SystemClock.uptimeMillis();
        if (proposed < now) {
            lastScheduledTime = now;
            return -1L;
        }
        lastScheduledTime = proposed;
        return proposed;
    }

    public void submit(Callable<?> task) {
        try {
            long slot = nextSlot(interval);
            if (slot < 0L) {
                executor.submit(task);
            } else {
                Message msg = Message.obtain();
                msg.what = 233;
                msg.obj = task;
                // sendMessageAtTime uses the uptime clock, the same clock as the slot from
                // nextSlot. TaskHandler submits the task when the message is delivered.
                handler.sendMessageAtTime(msg, slot);
            }
            // Marks a round as in flight so that waitResult blocks. Errors such as rejection by a
            // shut-down pool are swallowed and leave this flag unchanged.
            notStarted.set(false);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Pending delayed tasks are removed first so none reaches the pool afterwards. now selects
     * shutdownNow, which interrupts running tasks and discards queued ones, instead of shutdown,
     * which lets queued tasks finish. The looper is then quit; an error from quitting, such as
     * when the main looper was the fallback, is swallowed.
     */
    public void shutdown(boolean now) {
        handler.removeMessages(233);
        if (!executor.isShutdown()) {
            if (now) {
                executor.shutdownNow();
            } else {
                executor.shutdown();
            }
        }
        try {
            handler.getLooper().quit();
        } catch (Throwable ignored) {
        }
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean hasResult() {
        return result != null;
    }

    /**
     * Drops queued and delayed tasks but leaves running ones and the pool itself in place, so
     * later submits still work.
     */
    public void clearQueue() {
        try {
            if (executor != null) {
                executor.getQueue().clear();
                handler.removeMessages(233);
            }
        } catch (Throwable t) {
            Log.w(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t);
        }
    }

    /**
     * Each runner gets its own looper thread through newLooper. Each message carries a Callable in
     * obj, which is forwarded to the pool when the message is delivered.
     */
    public static class TaskHandler extends Handler {
        public final ExecutorService executor;

        public TaskHandler(ExecutorService executor) {
            super(AsyncTaskRunner.newLooper());
            this.executor = executor;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // A task whose slot arrives after shutdown is dropped with a warning, so the pool
                // never has to reject it.
                if (!executor.isShutdown()) {
                    Callable<?> task = (Callable<?>) msg.obj;
                    executor.submit(task);
                } else {
                    Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } catch (Throwable e) {
                Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            }
        }
    }
}
