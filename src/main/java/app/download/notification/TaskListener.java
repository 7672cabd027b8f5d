/*
 * Deprecated callback contract for task add, change, removal and update events, given either task
 * wrappers or ids.
 */
package app.download.notification;

import app.download.CrashReporter;

/**
 * 任务监听
 */

@Deprecated
public interface TaskListener {

    void onTaskAdded(CrashReporter info);

    void onTaskChanged(CrashReporter info);

    void onTaskRemoved(long id);

    void onTaskUpdated(String connection, CrashReporter temp);
}
