package cn.jiguang.scheduler;

import android.os.Message;

/** A scheduled job that only needs to hear when its time is up. */
public abstract class TimerCallback extends ScheduledTask {

    @Override
    public void handle(Message msg) {
        onTimer(msg);
    }

    public abstract void onTimer(Message msg);
}
