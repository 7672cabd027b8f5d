package stats.core;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics2.AlexManager;
import app.cache4.DefaultCache;
import app.core.info.store.EventSender;

/**
 * The app's foreground state as the analytics session tracker sees it: the started activities
 * of each process, the state changes (logged by their flags) and the session-time report of the
 * event stream, which runs while the app is in the foreground and stops a while after it left.
 */
public final class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();
    /** The code under which the app-state changes are logged. */
    public static final int APP_STATE = 3;

    private final Map<Integer, Integer> started = new ConcurrentHashMap<>();

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    /** The app came to the foreground: the session-time report runs again. */
    public void start() {
        DefaultCache events = AlexManager.getInstance().getEvents();
        if (events != null) {
            events.cancelFlush();
            events.scheduleSend();
        }
    }

    /** The app went to the background: the session reporting stops unless it comes back in time. */
    public void stopScheduler() {
        DefaultCache events = AlexManager.getInstance().getEvents();
        if (events != null) {
            events.scheduleFlush();
        }
    }

    public void track(int flags) {
        Bundle state = new Bundle();
        state.putInt("flags", flags);
        EventSender.report(APP_STATE, state);
    }

    public void track(Bundle state) {
        EventSender.report(APP_STATE, state);
    }

    /** Keeps the started-activity count of the process and answers the count over all processes. */
    public int getCount(int pid, int count) {
        started.put(pid, count);
        int total = 0;
        for (int n : started.values()) {
            total += n;
        }
        return total;
    }
}
