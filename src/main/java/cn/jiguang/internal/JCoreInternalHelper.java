package cn.jiguang.internal;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.jiguang.api.JCoreManager;

/**
 * The core's own entry to its command handler: events raised inside the core (init, service
 * start) go through {@link JCoreManager#onEvent}; {@code direct} runs the event on the caller's
 * thread, otherwise it is handed to a background thread.
 */
public class JCoreInternalHelper {
    private static volatile JCoreInternalHelper instance;

    public static JCoreInternalHelper getInstance() {
        if (instance == null) {
            synchronized (JCoreInternalHelper.class) {
                if (instance == null) {
                    instance = new JCoreInternalHelper();
                }
            }
        }
        return instance;
    }

    public Object onEvent(final Context context, final String sdk, final int event, boolean direct,
                          final String action, final Bundle bundle, final Object... args) {
        if (direct) {
            return JCoreManager.onEvent(context, sdk, event, action, bundle, args);
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JCoreManager.onEvent(context, sdk, event, action, bundle, args);
            }
        });
        return null;
    }
}
