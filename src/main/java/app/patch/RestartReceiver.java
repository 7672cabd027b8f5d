/*
 * Restarts the app in the background once a patch is ready, by killing each process that has no
 * started activity. sendMainAction broadcasts to the main process, whose onReceive sets
 * pendingPatch and queues a restart message delayed by 60 seconds. Each later stop in the main
 * process pushes that message back. When it fires with no started activity, RestartHandler
 * broadcasts the shutdown action, and each process with no started activity kills itself. The
 * single static instance is both the lifecycle callback and the receiver, so the count, flag and
 * handler are shared within a process; registerReceivers must run before scheduling, because
 * scheduleRestart does nothing while handler is null.
 */
package app.patch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.encoding.lookup.SdkFacade;
import app.tinker.util.TinkerBootstrap;
import app.tinker.util.TinkerHolder;

@SuppressLint("LongLogTag")
public class RestartReceiver extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

    private static final String ACTION_MAIN_SCHEDULE = "_a_p_m_r_a_s_a_p";
    private static final String ACTION_SHUTDOWN = "_a_p_r_a_s_a_p";
    private static final int WHAT_PATCH_RESTART = 16;// 定时任务，重启应用


    public static RestartReceiver instance = new RestartReceiver();
    public Handler handler;
    /**
     * Counts stops since the process started; every tenth one triggers a patch check once Tinker
     * is installed.
     */
    public int stopCount;
    // 已启动的 Activity 数量
    public transient int activityCount;
    /**
     * Ends the current process only; other processes end through their own receiver getting the
     * shutdown broadcast.
     */
    public Runnable killer = new Runnable() {
        @Override
        public void run() {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };

    /**
     * Limiting the intent to this package keeps the broadcast inside the app; only the main
     * process registers for this action.
     */
    public static void sendMainAction() {
        Context context = SdkFacade.getContext();
        Intent intent = new Intent(ACTION_MAIN_SCHEDULE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);

    }

    /**
     * activityCount only changes once this is registered. Without an Application nothing is
     * registered, the count stays zero, and visible activities never hold back a restart.
     */
    public static void registerCallbacks() {
        Application application = SdkFacade.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(instance);
        }
    }


    public static void registerReceivers() {
        // Created on the main looper, so restart messages run on the main thread. It is set before
        // any receiver is registered, so onReceive finds a handler.
        instance.handler = instance.new RestartHandler(Looper.getMainLooper());
        // Only the main process listens for the schedule action, so the delayed restart is timed
        // in one place; every process listens for shutdown.
        if (SdkFacade.isMainProcess()) {
            IntentFilter filter = new IntentFilter(ACTION_MAIN_SCHEDULE);
            registerNotExported(filter);
        }
        IntentFilter filter = new IntentFilter(ACTION_SHUTDOWN);
        registerNotExported(filter);
    }

    private static void registerNotExported(IntentFilter filter) {
        Context context = SdkFacade.getContext();
        // From Android 13 on, the receiver is registered as not exported, so other apps cannot
        // deliver these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(instance, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(instance, filter);
        }
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        activityCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clamped at zero for when stops outnumber starts. For example, callbacks registered after
        // an activity started miss its start, so its stop would give -1.
        activityCount--;
        // 防止异常情况下的负数
        activityCount = Math.max(activityCount, 0);

        stopCount++;
        // Before Tinker is installed, stops are still counted but no check or restart is arranged.
        if (!TinkerBootstrap.isInstalled()) {
            return;
        }
        // 简陋检查补丁
        if ((stopCount % 10) == 0) {
            TinkerPatchHandler patchHandler = (TinkerPatchHandler) TinkerHolder.getCloser();
            patchHandler.checkPatch();
        }
        // While a patch is pending, each move to the background in the main process resets the
        // restart to 60 s after the latest stop.
        if (SdkFacade.isMainProcess()) {
            // 安排定时重启
            scheduleRestart();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_MAIN_SCHEDULE.equals(action)) {
            // Setting the flag lets later stops in this process reschedule the restart as well.
            pendingPatch = true;
            scheduleRestart();
        } else if (ACTION_SHUTDOWN.equals(action)) {
            pendingPatch = true;
            // The kill runs on a new thread, so onReceive returns before the process ends. A
            // process with started activities stays alive.
            if (activityCount <= 0) {
                // 应用内没有任何Activity再退出
                new Thread(killer).start();
            }
        } else {
            // Any other action falls back to a patch check.
            TinkerPatchHandler patchHandler = (TinkerPatchHandler) TinkerHolder.getCloser();
            patchHandler.checkPatch();
        }
    }

    /**
     * Set by either broadcast and cleared only through clearPending or resetPending.
     */
    public boolean pendingPatch;

    /**
     * Clears the flag only. Unlike resetPending, it leaves a restart message that is already
     * queued in place, and that message still fires.
     */
    public static void clearPending() {
        instance.pendingPatch = false;
    }

    public static void resetPending() {
        instance.pendingPatch = false;
        if (instance.handler != null) {
            instance.handler.removeMessages(WHAT_PATCH_RESTART);
        }
    }

    /**
     * Needs a pending patch, no started activity in this process and a handler. Removing before
     * sending keeps at most one restart message queued.
     */
    public void scheduleRestart() {
        // 每次切换到后台都会触发
        // 已收到广播 并且 没有存活的Activity时
        if (pendingPatch && activityCount <= 0 && handler != null) {
            // 1，取消之前定时任务
            handler.removeMessages(WHAT_PATCH_RESTART);
            // 2，发起定时任务 60 * 1000 ms
            handler.sendEmptyMessageDelayed(WHAT_PATCH_RESTART, 60 * 1000);
        }
    }

    public class RestartHandler extends Handler {

        public RestartHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Checked again when the message fires, because an activity may have started during
            // the 60 s wait. In that case the restart is dropped until a later stop schedules it
            // again.
            if (activityCount > 0) {
                return;
            }

            // 广播通知各进程退出
            Context context = SdkFacade.getContext();
            // Sent to this package, so every registered process of the app, this one included,
            // gets the shutdown action.
            Intent intent = new Intent(ACTION_SHUTDOWN);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

}
