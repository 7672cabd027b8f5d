package app.analytics2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

/** The one background thread on which analytics records and sends events, in order. */
public final class ExecutorHolder {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), Util.threadFactory("analytics", false));

    static {
        executor.allowCoreThreadTimeOut(true);
    }
}
