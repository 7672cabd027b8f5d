package app.download.notification;

import android.content.Context;

/**
 * Network settings of the download threads.
 */
public class SyncConfig {

    public static final int CONNECT_TIMEOUT_MS = 20000;
    public static final int READ_TIMEOUT_MS = 20000;

    public static int getConnectTimeout(Context context) {
        return CONNECT_TIMEOUT_MS;
    }

    public static int getReadTimeout(Context context) {
        return READ_TIMEOUT_MS;
    }

    /** Downloads the task queue runs at the same time. */
    public static int maxConcurrent = 3;

    public static int getMaxConcurrent(Context context) {
        return maxConcurrent;
    }

    /** Broadcast that makes the download service look at its tasks again. */
    public static String getStatusAction(String packageName) {
        return packageName + ".download.action.STATUS";
    }

    /** Broadcast of a tap on a finished download's notification: look at the file. */
    public static String getDataAction(String packageName) {
        return packageName + ".download.action.VIEW";
    }

    /** Broadcast of a tap on a download's notification: open the app's download screen. */
    public static String getLaunchAction(String packageName) {
        return packageName + ".download.action.OPEN";
    }

    /** Broadcast of a download notification swiped away. */
    public static String getFinishAction(String packageName) {
        return packageName + ".download.action.HIDE";
    }
}
