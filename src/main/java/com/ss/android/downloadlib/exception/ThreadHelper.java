package com.ss.android.downloadlib.exception;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Runs a task on the main thread and hands back its result (waiting for it when called from another thread).
public class ThreadHelper {

    public interface Task<T> {
        T getResult();
    }

    public static <T> T execute(final Task<T> task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return task.getResult();
        }
        final Object[] result = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = task.getResult();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }
}
