/*
 * Times how long a tracked screen takes, using the monotonic clock, and logs that duration as an
 * analytics event. Constructing a tracker sets the static enabled flag and registers it for
 * lifecycle callbacks of every activity in the application; unregister detaches it. Across all
 * activities it counts how many are started, and report uses that count to pick the scene value.
 * The needed call order is constructor, markStart, then report; report does nothing while
 * startTime is still zero.
 */
package app.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import app.util.codec.ByteStringDecoder;
import app.analytics.events.EventLoggerKt;

import app.encoding.lookup.SdkFacade;

import kotlin.jvm.internal.Intrinsics;

/**
 * 使用 SystemClock.elapsedRealtime() 避免系统时间修改对统计的影响。
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Only this activity's resume resets the timer; Intrinsics.areEqual compares with equals and
     * tolerates null.
     */
    public final Activity activity;
    /**
     * Zero means timing has not begun; otherwise this is the elapsedRealtime millisecond value
     * from markStart or from the last resume.
     */
    public long startTime = 0L;
    /**
     * Counts only starts seen since registration, so a stop for an activity started earlier could
     * push this below zero without the floor in onActivityStopped.
     */
    public int startedCount = 0;
    /**
     * Volatile so readers on other threads see the write; nothing here sets it back to false.
     */
    private static volatile boolean enabled;

    /** True once a screen of the app is tracked: the app's main screens have run. */
    public static boolean isEnabled() {
        return enabled;
    }

    public ActivityTracker(Activity activity) {
        this.activity = activity;
        enabled = true;
        SdkFacade.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public final void unregister() {
        try {
            SdkFacade.getApplication().unregisterActivityLifecycleCallbacks(this);
        } catch (Exception ignored) {}
    }

    /**
     * isEnter wins over isMainAppear. Example: markStart at 10000 ms, report at 12500 ms gives
     * durationMs 2500; startTime is not cleared, so a later report measures from the same start.
     */
    public final void report(boolean isEnter, boolean isMainAppear) {
        if (startTime <= 0) return;
        // 使用已启动时间，避免系统时间修改影响统计
        long nowMs = SystemClock.elapsedRealtime();
        long durationMs = nowMs - startTime;
        String startType;
        if (isEnter) {
            startType = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (isMainAppear) {
            startType = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            startType = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Exactly one started activity selects the first scene; zero or two or more select the
        // second.
        String scene = startedCount == 1 ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                : ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        EventLoggerKt.logEvent(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                null,
                startType,
                null,
                null,
                null,
                durationMs,
                null,
                scene,
                null,
                null,
                null
        );
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override
    public void onActivityStarted(Activity someActivity) {
        startedCount = startedCount + 1;
    }

    @Override
    public void onActivityResumed(Activity resumedActivity) {
        // 被跟踪的 Activity 恢复时，若已开始计时则重新计时
        if (Intrinsics.areEqual(activity, resumedActivity)) {
            // Without this check, a resume before markStart would start the timer. Example:
            // markStart at 1000, resume at 5000 moves the start to 5000, so time spent away is
            // left out.
            if (startTime > 0) {
                startTime = SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity someActivity) {
        startedCount = Math.max(startedCount - 1, 0);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityDestroyed(Activity someActivity) { }

    public final void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }
}
