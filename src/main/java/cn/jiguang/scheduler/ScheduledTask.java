package cn.jiguang.scheduler;

import android.os.Message;

/** A job TaskScheduler runs on its thread: mode 1 repeats, 2 runs once, 3 stays registered. */
public abstract class ScheduledTask {
    public long delayMillis;
    public int mode;

    public abstract void handle(Message msg);
}
