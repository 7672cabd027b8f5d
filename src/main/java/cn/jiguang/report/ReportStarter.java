package cn.jiguang.report;

import android.content.Context;

import cn.jiguang.executor.ExecutorManager;
import cn.jiguang.executor.SafeRunnable;

/** Starts sending the queued reports on the core's report thread. */
public class ReportStarter {
    public static void start(final Context context) {
        ExecutorManager.executeTask("report", new SafeRunnable() {
            @Override
            public void runTask() {
                ReportManager.flush(context);
            }
        });
    }
}
