/*
 * Builds threads named by a prefix plus a running counter (prefix-0, prefix-1, and so on) that set
 * a fixed Android priority on themselves when they start.
 */
package app.sdk.core.thread;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
    public final int priority;
    public final String namePrefix;
    public final AtomicInteger threadCounter = new AtomicInteger();

    public PriorityThreadFactory(String threadName, int priority) {
        this.namePrefix = threadName;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, this.namePrefix + "-" + this.threadCounter.getAndIncrement()) {
            @Override
            public void run() {
                // Process.setThreadPriority with one argument changes the calling thread, so it
                // has to run here on the new thread rather than inside newThread.
                Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
