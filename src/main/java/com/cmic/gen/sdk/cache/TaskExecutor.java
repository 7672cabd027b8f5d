/*
 * Runs Task objects on a shared pool and sends their failures to a handler kept by each task.
 * runAsync submits the task, and Task.run installs that handler on the worker thread while doWork
 * runs. The two Task constructors choose between printing the stack trace and reporting through
 * settings and AuthClient.
 */
package com.cmic.gen.sdk.cache;

import android.content.Context;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.auth.AuthClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.codec.ByteStringDecoder;

public class TaskExecutor {

    /**
     * Zero core threads, up to 30 in total, and idle threads end after 60 seconds; the
     * SynchronousQueue holds nothing, so a 31st concurrent task is rejected rather than queued.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(0, 30, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    public static void runAsync(Task task) {
        try {
            executor.execute(task);
        } catch (Exception e) {
            // A rejection or any other submit failure is reported through the task's own handler
            // on the calling thread.
            Task.getUncaughtHandler(task).uncaughtException(Thread.currentThread(), e);
        }
    }

    public static abstract class Task implements Runnable {

        public final Thread.UncaughtExceptionHandler uncaughtHandler;

        public Task() {
            this.uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    e.printStackTrace();
                }
            };
        }

        /**
         * Failures are recorded in the settings' throwables list and then reported through
         * AuthClient with a null final argument.
         */
        public Task(final Context context, final SettingsStore settings) {
            this.uncaughtHandler = new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    settings.getSettings().throwables.add(e);
                    AuthClient.getInstance(context).callBackResult(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), settings, null);
                }

            };
        }

        public static Thread.UncaughtExceptionHandler getUncaughtHandler(Task task) {
            return task.uncaughtHandler;
        }

        @Override
        public void run() {
            Thread current = Thread.currentThread();
            current.setUncaughtExceptionHandler(uncaughtHandler);
            doWork();
            // Reached only when doWork returns normally; if it throws, the handler stays installed
            // and is the one the thread uses for that exception.
            current.setUncaughtExceptionHandler(null);
        }

        public abstract void doWork();
    }
}
