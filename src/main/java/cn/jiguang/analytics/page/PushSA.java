package cn.jiguang.analytics.page;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONObject;

import cn.jiguang.d.DeviceInfo;
import cn.jiguang.filelog.Logger2;

/**
 * Page statistics of the push SDK: the time each activity or fragment page stays in front. A page
 * visit (name, start time, seconds shown) is handed to the core's report path when the page is
 * paused; a new session starts when the app comes back after more than the session interval.
 */
public class PushSA {
    private static final String TAG = "PushSA";
    private static final PushSA INSTANCE = new PushSA();

    private volatile boolean statEnable = true;
    private volatile long interval = 30_000L;

    private String currentPage;
    private long resumeElapsed;
    private long resumeTime;
    private long lastPauseElapsed;
    private long sessionId;

    public static PushSA getInstance() {
        return INSTANCE;
    }

    public void setStatEnable(boolean enable) {
        statEnable = enable;
    }

    public void setInterval(long intervalMs) {
        if (intervalMs > 0) {
            interval = intervalMs;
        }
    }

    public void onResume(Context context) {
        if (context != null) {
            pageStart(context.getClass().getName());
        }
    }

    public void onPause(Context context) {
        if (context != null) {
            pageEnd(context, context.getClass().getName());
        }
    }

    public void onFragmentResume(Context context, String page) {
        pageStart(page);
    }

    public void onFragmentPause(Context context, String page) {
        pageEnd(context, page);
    }

    /** The process is going away: the page in front ends now. */
    public synchronized void onKillProcess(Context context) {
        if (currentPage != null) {
            pageEnd(context, currentPage);
        }
    }

    private synchronized void pageStart(String page) {
        if (!statEnable || page == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (sessionId == 0 || now - lastPauseElapsed > interval) {
            sessionId = System.currentTimeMillis();
        }
        currentPage = page;
        resumeElapsed = now;
        resumeTime = System.currentTimeMillis();
    }

    private synchronized void pageEnd(Context context, String page) {
        if (!statEnable || currentPage == null || !currentPage.equals(page)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long seconds = Math.max(0, (now - resumeElapsed) / 1000);
        currentPage = null;
        lastPauseElapsed = now;
        try {
            JSONObject visit = new JSONObject();
            visit.put("page", page);
            visit.put("session", sessionId);
            visit.put("start", resumeTime / 1000);
            visit.put("duration", seconds);
            DeviceInfo.reportEvent(context, visit);
        } catch (Throwable e) {
            Logger2.warn(TAG, "page report failed: " + e);
        }
    }
}
