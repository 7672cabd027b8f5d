package cn.jiguang.crashinfo;

/**
 * An "application not responding" event as the ANR watchdog reports it: the message and the
 * stuck thread, whose stack becomes this throwable's stack.
 */
public class AnrInfo extends Throwable {
    private final Thread data;

    public AnrInfo(String message, Thread thread) {
        super(message);
        this.data = thread;
        if (thread != null) {
            setStackTrace(thread.getStackTrace());
        }
    }

    /** The thread that did not respond. */
    public Thread getData() {
        return data;
    }
}
