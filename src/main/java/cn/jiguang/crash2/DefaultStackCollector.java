package cn.jiguang.crash2;

import android.os.Handler;
import android.os.Looper;

/** Watches the main thread: the reset task goes to its looper, its stack is the one reported. */
public class DefaultStackCollector implements StackCollector {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable task) {
        handler.post(task);
    }

    @Override
    public Thread collect() {
        return Looper.getMainLooper().getThread();
    }
}
