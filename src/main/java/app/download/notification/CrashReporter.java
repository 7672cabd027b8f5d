package app.download.notification;

import android.content.Context;

/**
 * Settings of the download statistics reports.
 */
public class CrashReporter {

    /** Share of installs (0..100) whose download events are reported. */
    public static int sampleRate = 100;

    public static int getConfig(Context context) {
        return sampleRate;
    }
}
