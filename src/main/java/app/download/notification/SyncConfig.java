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
}
