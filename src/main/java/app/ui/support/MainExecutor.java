/*
 * Returns an Executor that runs tasks on the main thread: the platform one from API 28 on,
 * otherwise a Handler-backed fallback.
 */
package app.ui.support;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.Executor;

import app.ui.widget.MainThreadExecutor;

public final class MainExecutor {
    public static final Executor getMainExecutor(Context context) {
        return Build.VERSION.SDK_INT >= 28 ? context.getMainExecutor() : new MainThreadExecutor();
    }
}
