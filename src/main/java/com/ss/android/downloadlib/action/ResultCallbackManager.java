package com.ss.android.downloadlib.action;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.addownload.DownloadGlobals;

// Tells whether the host app went to the background after it opened another app: success when it did within
// the wait time.
public class ResultCallbackManager implements Application.ActivityLifecycleCallbacks {
    public static final long DEFAULT_WAIT_MS = 1200L;
    private static final ResultCallbackManager INSTANCE = new ResultCallbackManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean registered;
    private int started;
    private long lastBackgroundTime;

    public static ResultCallbackManager getInstance() {
        return INSTANCE;
    }

    private synchronized void register() {
        if (registered) {
            return;
        }
        Context context = DownloadGlobals.getContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public void checkOpen(ResultCallback callback) {
        waitForResult(callback, DEFAULT_WAIT_MS);
    }

    public void checkDownload(ResultCallback callback) {
        waitForResult(callback, DEFAULT_WAIT_MS);
    }

    public void waitForResult(final ResultCallback callback, long waitMs) {
        if (callback == null) {
            return;
        }
        register();
        final long since = System.currentTimeMillis();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onResult(lastBackgroundTime >= since);
            }
        }, waitMs);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started = Math.max(0, started - 1);
        if (started == 0) {
            lastBackgroundTime = System.currentTimeMillis();
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
