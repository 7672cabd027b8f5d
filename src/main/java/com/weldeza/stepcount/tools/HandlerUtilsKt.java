/*
 * Schedules and cancels tasks on the shared main handler from MainHandlerUtils. Each delayed post
 * uses the task itself as its token, which is how cancel finds it again. The lifecycle overload
 * also registers an observer that drops the pending run when the owner reaches a chosen pause,
 * stop or destroy event. The run helpers just invoke a task on the calling thread.
 */
package com.weldeza.stepcount.tools;

import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.toast.MainHandlerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HandlerUtilsKt {
    /**
     * The wrapper lambda is posted with the task as its token, so cancel can remove it. The task
     * runs after delay milliseconds whatever state any lifecycle is in.
     */
    public static final void postDelayed(long delay, final Function0<Unit> ActionTask) {
        // The target time is current uptime plus delay, so a delay of zero or less puts it at or
        // before now.
        MainHandlerUtils.mainHandler.postAtTime(() -> {
            ActionTask.invoke();
        }, ActionTask, SystemClock.uptimeMillis() + delay);
    }

    public static final void postDelayed(final LifecycleOwner owner, long delay, final Lifecycle.Event event, Function0<Unit> ActionTask) {
        // A fresh runnable on each call lets dispose remove only this post, not other posts of the
        // same task.
        final Runnable runnable = () -> {
            ActionTask.invoke();
        };
        // Removes the pending task and itself once the chosen lifecycle event arrives
        LifecycleObserver observer = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void onDestroy() {
                // Only ON_PAUSE, ON_STOP and ON_DESTROY are handled, so any other event passed in
                // never disposes.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    this.dispose();
                }

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public final void onPause() {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    this.dispose();
                }

            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public final void onStop() {
                if (event == Lifecycle.Event.ON_STOP) {
                    this.dispose();
                }

            }

            public final void dispose() {
                MainHandlerUtils.mainHandler.removeCallbacks(runnable);
                owner.getLifecycle().removeObserver(this);
            }
        };
        // Running the task does not call dispose, so the observer stays registered until the
        // chosen event arrives.
        owner.getLifecycle().addObserver(observer);
        MainHandlerUtils.mainHandler.postAtTime(runnable, ActionTask, SystemClock.uptimeMillis() + delay);
    }

    // Applies the default delay and event for the arguments flagged in the mask
    public static void postDelayed(LifecycleOwner owner, long delay, Lifecycle.Event event, Function0 ActionTask, int mask, Object marker) {
        // Example: mask 3 gives delay 0 and ON_DESTROY; mask 2 keeps the caller's delay but sets
        // ON_DESTROY; mask 0 passes both through.
        if ((mask & 1) != 0) {
            delay = 0L;
        }

        if ((mask & 2) != 0) {
            event = Lifecycle.Event.ON_DESTROY;
        }

        postDelayed(owner, delay, event, ActionTask);
    }

    /**
     * Invokes the task at once on the calling thread; nothing is posted, so cancel cannot stop it.
     */
    public static final void runTask(Function0 task) {
        task.invoke();
    }

    public static final void cancel(final Function0<Unit> ActionTask) {
        // A null task returns at once. Otherwise every pending post that used this task as its
        // token is removed, from either overload, but an observer added by the lifecycle overload
        // stays registered.
        if (ActionTask != null) {
            MainHandlerUtils.mainHandler.removeCallbacksAndMessages(ActionTask);
        }
    }

    /**
     * Same as runTask: a direct, synchronous call.
     */
    public static final void runCancellable(Function0 task) {
        task.invoke();
    }

    public static final void runObserved(Function0 task) {
        task.invoke();
    }
}
