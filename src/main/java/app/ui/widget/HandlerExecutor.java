/*
 * Adapts an Android Handler to the Executor interface, so each submitted task is posted to the
 * queue of that Handler's looper thread.
 */
package app.ui.widget;

import android.os.Handler;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable r) {
        handler.post(r);
    }

    public final Handler getHandler() {
        return this.handler;
    }
}
