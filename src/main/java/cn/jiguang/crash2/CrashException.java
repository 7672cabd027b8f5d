package cn.jiguang.crash2;

import cn.jiguang.ids.CauseInfo;

/** An exception wrapped with how it was caught and the thread it happened on. */
public class CrashException extends RuntimeException {
    private final CauseInfo causeInfo;
    private final Throwable throwable;
    private final Thread thread;
    private final boolean snapshot;

    public CrashException(CauseInfo causeInfo, Throwable throwable, Thread thread) {
        this(causeInfo, throwable, thread, false);
    }

    public CrashException(CauseInfo causeInfo, Throwable throwable, Thread thread, boolean snapshot) {
        this.causeInfo = causeInfo;
        this.throwable = throwable;
        this.thread = thread;
        this.snapshot = snapshot;
    }

    public CauseInfo getCauseInfo() {
        return causeInfo;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public Thread getThread() {
        return thread;
    }

    public boolean isSnapshot() {
        return snapshot;
    }
}
