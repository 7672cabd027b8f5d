package cn.jiguang.report6;

/** Time an action has been running: counts between updates while running, not while stopped. */
public class TimerEntry {
    public long lastTime;
    public long duration;
    public boolean running = true;

    public TimerEntry(long startTime) {
        this.lastTime = startTime;
    }

    /** Counts the time since the last update if it was running, then runs on or stops. */
    public void update(boolean running, long now) {
        if (this.running) {
            duration += now - lastTime;
        }
        lastTime = now;
        this.running = running;
    }

    public long getDuration() {
        return duration;
    }
}
