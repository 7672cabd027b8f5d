/*
 * Executor that posts tasks to the main looper's queue; MainExecutor uses it below API 28.
 */
package app.ui.widget;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor extends HandlerExecutor {

    public MainThreadExecutor() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void execute(Runnable r) {
        getHandler().post(r);
    }
}
