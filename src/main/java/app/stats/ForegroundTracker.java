/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks registered on the Application. Going from zero to one started activity sends
 * APP_FOREGROUND to SyncManager. Dropping back to zero sends APP_BACKGROUND. All other lifecycle
 * callbacks are empty.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.cache.base.SyncManager;
import cloud.AppStateEvent;

/** 通过 ActivityLifecycleCallbacks 检测前后台并通知 SyncManager。 */
public final class ForegroundTracker {

    public static final ForegroundTracker INSTANCE = new ForegroundTracker();

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // The counter lives inside this anonymous callback, so each register call keeps its
            // own separate count.
            private int startedCount = 0;

            @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
            @Override public void onActivityDestroyed(Activity activity) {}

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Checking for exactly 1 fires once per transition. For example, starting a second
                // activity moves the count from 1 to 2 and sends nothing.
                if (startedCount == 1) {
                    // 第一个 Activity 启动 -> 应用前台
                    SyncManager.notifyEvent(AppStateEvent.APP_FOREGROUND);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Stopping one of two visible activities leaves the count at 1, so background is
                // reported only when the last one stops.
                if (startedCount == 0) {
                    // 最后一个 Activity 停止 -> 应用后台
                    SyncManager.notifyEvent(AppStateEvent.APP_BACKGROUND);
                }
            }
        });
    }
}
