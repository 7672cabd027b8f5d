/*
 * Keeps a process-wide stack of live Activity objects, ordered by push time, and offers lookup,
 * removal and bulk finishing. A single instance is reached through get() or
 * Companion.getInstance() and is created lazily under a lock. The stack itself is only created by
 * push, so getActivity, remove and finishAll expect at least one push beforehand. throttle uses a
 * timer-reset flag so that a second call within the wait window finishes every tracked Activity
 * through finishAllQuietly.
 */
package app.activity.stack;

import android.app.Activity;

import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// Kotlin 单例管理器，用于管理 Activity 栈。
// 包含方法如 push, remove, getActivity, getTopActivity, finishAll, throttle 等。
// throttle 首次调用时执行传入的函数，在等待期内再次调用则结束所有 Activity。
public final class ActivityStackManager {
    // 标记是否启用的布尔值。
    public boolean enabled;
    // 是否处于 throttle 的等待期内
    public boolean debouncing;

    // Activity 类型的容器
    public Stack<Activity> activityStack;

    // 创建常量伴生对象
    public static final Companion Companion = new Companion(null);

    /** 单例 */
    public static volatile ActivityStackManager instance;

    /** 静态工厂方法 */
    public static final class Companion {
    
            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {
                    this();
            }

            /** 单例 */
            public final ActivityStackManager getInstance() {
                    // Double-checked locking: the unlocked read skips the lock once the instance
                    // exists. The second read inside the lock stops two threads that both saw null
                    // from each creating an instance. Because instance is volatile, other threads
                    // see the fully built object.
                    ActivityStackManager manager = ActivityStackManager.instance;
                    if (manager == null) {
                            synchronized(this) {
                                    manager = ActivityStackManager.instance;
                                    if (manager == null) {
                                            ActivityStackManager created = new ActivityStackManager();
                                            ActivityStackManager.instance = created;
                                            manager = created;
                                    }
                            }
                    }
    
                    return manager;
            }
    }

    public static ActivityStackManager get() {
        return Companion.getInstance();
    }

    /**
     * 设置启用标记。
     *
     * @param enabled 是否启用。
     */
    public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
    }

    /**
     * 返回启用标记。
     *
     * @return 是否已启用。
     */
    public final boolean isEnabled() {
            return this.enabled;
    }

    public final void setDebugMode(boolean debugMode) {
    }

    /**
     * 从栈中获取指定类型的 Activity。
     *
     * @param cls 需要获取的 Activity 类型。
     * @return 指定类型的 Activity，如果没有找到，则返回 null。
     */
    public final Activity getActivity(Class<?> cls) {
            // Iterates from the bottom (oldest push) upward and returns the first Activity whose
            // runtime class equals cls exactly, so a subclass of cls does not match.
            for (Activity activity : this.activityStack) {
                    if (Intrinsics.areEqual(activity.getClass(), cls)) {
                            return activity;
                    }
            }

            return null;
    }

    /**
     * 返回栈顶的 Activity。
     *
     * @return 栈顶的 Activity，如果栈为空，则返回 null。
     */
    public final Activity getTopActivity() {
            Object topActivity;
            // push appends to the end, so lastElement is the most recent push. An empty or
            // never-created stack yields null instead of throwing.
            if (this.activityStack != null && this.activityStack.size() > 0) {
                    try {
                            topActivity = this.activityStack.lastElement();
                    } catch (NoSuchElementException e) {
                            topActivity = null;
                    }
            } else {
                    topActivity = null;
            }
    
            return (Activity)topActivity;
    }

    /**
     * 从栈中移除指定的 Activity。
     *
     * @param activity 需要移除的 Activity。
     */
    public final void remove(Activity activity) {
            this.activityStack.remove(activity);
    }

    /**
     * 将 Activity 推入栈。
     *
     * @param activity 需要推入栈的 Activity。
     */
    public final void push(Activity activity) {
            if (this.activityStack == null) {
                    this.activityStack = new Stack();
            }
    
            // Duplicates are not checked, so pushing the same Activity twice stores it twice, and
            // remove drops only the first occurrence.
            this.activityStack.add(activity);
    }

    /** 结束所有 Activity 并清空栈。 */
    public final void finishAll() {
            int i = 0;
    
            // Finishes from bottom to top, using the size read before the loop and skipping null
            // entries. clear then empties the stack in every case.
            for(int size = this.activityStack.size(); i < size; ++i) {
                    if (this.activityStack.get(i) != null) {
                            ((Activity)this.activityStack.get(i)).finish();
                    }
            }
    
            this.activityStack.clear();
    }

    /**
     * 结束所有 Activity，并忽略任何异常。
     */
    public final void finishAllQuietly() {
            // Any exception from finishAll, including one from a stack that was never created, is
            // swallowed, so throttle's second call does not throw.
            try {
                    this.finishAll();
            } catch (Exception e) {
            }
    }

    /**
     * 首次调用时执行 func，并在 delay 毫秒内等待；等待期内再次调用则结束所有 Activity。
     *
     * @param delay 等待的毫秒数。
     * @param func  首次调用时执行的函数。
     */
    public final void throttle(final long delay, final Function0<kotlin.Unit> func) {
            // Example with delay 3000: a call at t=0 runs func and sets the flag. A call at t=1000
            // finds the flag set, clears it and finishes all Activities without running func. A
            // call at t=4000 finds the flag already reset by the timer and runs func again.
            if (this.debouncing) {
                    this.debouncing = false;
                    this.finishAllQuietly();
            } else {
                    func.invoke();
                    this.debouncing = true;
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                    // Runs on the Timer's own thread once delay milliseconds have
                                    // passed, closing the window.
                                    ActivityStackManager.this.debouncing = false;
                            }
                    }, delay);
            }
    }

    // 带默认参数的调用：mask 第 0 位置位时 delay 取 3000 毫秒
    public static void throttle$default(ActivityStackManager manager, long delay, Function0 func, int mask, Object unused) {
            if ((mask & 1) != 0) {
                    delay = 3000L;
            }
    
            manager.throttle(delay, func);
    }
}
