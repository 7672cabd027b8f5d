/*
 * Background thread that detects a stall by posting a reset task through StackCollector.post and
 * checking, after each sleep, whether it has run. elapsedMs counts time since the last reset and
 * reported blocks repeat reports for the same stall; the reset task clears both. When a stall is
 * seen and the system lists a process as not responding, a stack from infoProvider is wrapped in
 * AnrInfo and passed to the listener. The loop ends only on interrupt.
 */
package cn.jiguang.crash2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import cn.jiguang.crashinfo.AnrInfo;
import cn.jiguang.executor.SafeRunnable;
import cn.jiguang.filelog.Logger2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.util.codec.ByteStringDecoder;

public final class AnrWatchdog extends Thread {

    public interface TimeoutListener {
        void onTimeout(AnrInfo anrUncaughtEx);
    }

    public final long intervalMs;
    public final boolean ignoreDebugger;
    public final TimeoutListener listener;
    public final StackCollector infoProvider;
    public final AtomicLong elapsedMs = new AtomicLong(0L);
    public final AtomicBoolean reported = new AtomicBoolean(false);
    public final Context context;
    // Once the posted task runs, the elapsed time and the reported flag are cleared.
    public final SafeRunnable resetCallback = new SafeRunnable() {
        @Override
        public void runTask() {
            elapsedMs.set(0L);
            reported.set(false);
        }
    };

    /**
     * Uses DefaultStackCollector as the target for posts and the source of stack data.
     */
    public AnrWatchdog(long intervalMs, boolean ignoreDebugger, TimeoutListener listener, Context context) {
        this(intervalMs, ignoreDebugger, listener, new DefaultStackCollector(), context);
    }

    public AnrWatchdog(long intervalMs, boolean ignoreDebugger, TimeoutListener listener, StackCollector infoProvider, Context context) {
        this.ignoreDebugger = ignoreDebugger;
        this.listener = listener;
        this.intervalMs = intervalMs;
        this.infoProvider = infoProvider;
        this.context = context;
    }

    @Override
    public void run() {
        setName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        long intervalMs = this.intervalMs;
        while (true) {
            if (isInterrupted()) {
                return;
            }
            // A new reset task is posted only after the previous one has run, so at most one is
            // pending. With a 10000 ms interval, the first tick posts and sets elapsedMs to 10000;
            // if the task has not run after the sleep, the next tick posts nothing and raises it
            // to 20000.
            final boolean needPost = elapsedMs.get() == 0L;
            elapsedMs.addAndGet(intervalMs);
            if (needPost) {
                infoProvider.post(resetCallback);
            }
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before leaving the loop.
                Thread.currentThread().interrupt();
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage()));
                return;
            }
            // Zero means the reset task ran during the sleep, so nothing is stalled; a set
            // reported flag means this stall was already handled.
            if (elapsedMs.get() == 0L || reported.get()) {
                continue;
            }

            // With a debugger attached and ignoreDebugger false, the stall is only logged, yet
            // reported is still set below, so nothing more happens until the reset task runs.
            if (!ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // If the service is unavailable, the process-state check is skipped and the report
                // is sent directly.
                if (activityManager != null) {
                    boolean hasAnr = false;
                    List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = activityManager.getProcessesInErrorState();
                    // A null list, or one without a NOT_RESPONDING entry, skips the tick without
                    // setting reported, so the check repeats on later ticks while elapsedMs keeps
                    // growing.
                    if (processesInErrorState == null) {
                        continue;
                    }
                    for (ActivityManager.ProcessErrorStateInfo procInfo : processesInErrorState) {
                        if (procInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            hasAnr = true;
                            break;
                        }
                    }
                    if (!hasAnr) {
                        continue;
                    }
                }
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // The message embeds the configured interval, not the measured elapsedMs.
                String message = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + this.intervalMs + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                AnrInfo anrUncaughtEx = new AnrInfo(message, infoProvider.collect());
                listener.onTimeout(anrUncaughtEx);
                intervalMs = this.intervalMs;
            }
            reported.set(true);
        }
    }

}
