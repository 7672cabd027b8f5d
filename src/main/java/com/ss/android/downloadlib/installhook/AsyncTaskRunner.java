package com.ss.android.downloadlib.installhook;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.ArrayList;
import java.util.List;

// A chain of tasks: the first runs off the main thread with the given input, each next one gets the result of
// the one before and runs on the main thread.
public class AsyncTaskRunner {

    public interface Task<I, O> {
        O run(I input);
    }

    private final List<Task<Object, Object>> tasks = new ArrayList<>();
    private final Object input;

    @SuppressWarnings("unchecked")
    private AsyncTaskRunner(Task<?, ?> first, Object input) {
        tasks.add((Task<Object, Object>) first);
        this.input = input;
    }

    public static <I, O> AsyncTaskRunner execute(Task<I, O> task, I input) {
        return new AsyncTaskRunner(task, input);
    }

    @SuppressWarnings("unchecked")
    public AsyncTaskRunner then(Task<?, ?> task) {
        tasks.add((Task<Object, Object>) task);
        return this;
    }

    public void start() {
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                final Object result = tasks.get(0).run(input);
                if (tasks.size() > 1) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Object value = result;
                            for (int i = 1; i < tasks.size(); i++) {
                                value = tasks.get(i).run(value);
                            }
                        }
                    });
                }
            }
        });
    }
}
