package app.recovery.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.crashrecovery.service.CrashRecoveryService;

import app.launch.ContextProvider;

/**
 * Sends the crash reports kept in the recovery folder: now ({@link #start()}) or once the app has run
 * for a while ({@link #schedule(long)}); each run is counted.
 */
public class CrashRecoveryController {
    public final Context context;
    public final ContextProvider provider;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };

    public CrashRecoveryController(Context context, ContextProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    /** Sends the kept reports after the delay; a later call replaces an earlier one still waiting. */
    public void schedule(long delayMillis) {
        handler.removeCallbacks(sendTask);
        handler.postDelayed(sendTask, delayMillis);
    }

    public void start() {
        handler.removeCallbacks(sendTask);
        if (!provider.isReportEnabled()) {
            return;
        }
        ActivityLauncher.incrementCounter(context);
        Intent intent = new Intent(context, CrashRecoveryService.class);
        intent.setData(android.net.Uri.fromFile(RecoveryFiles.getRecoveryDir(context)));
        context.startService(intent);
    }
}
