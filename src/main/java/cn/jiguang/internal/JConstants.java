package cn.jiguang.internal;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

/** Settings and state of the core SDK shared by its parts. */
public class JConstants {
    public static final String SDK_NAME = "jcore";
    public static final int SDK_VERSION_INT = 400;

    public static volatile Context mApplicationContext;
    public static volatile String APP_KEY;
    public static volatile boolean DEBUG_MODE = false;
    public static volatile boolean CMD_TO_PRINT_ALL_LOG = false;
    /** Heartbeat interval of the core connection, in seconds. */
    public static volatile int DEFAULT_HEARTBEAT_INTERVAL = 290;
    /** Delay of the alarm that wakes the connection, in seconds. */
    public static volatile int DEFAULT_ALARM_DELAY = 290;
    public static volatile long tcpSessionId;
    public static volatile byte tcpAlgorithm;
    public static volatile String testCountry;
    public static volatile boolean isInstrumentationHookFailed = false;
    public static final AtomicBoolean isCallInit = new AtomicBoolean(false);
    private static volatile boolean forceAndroidQ = false;

    public static Context getAppContext(Context context) {
        if (mApplicationContext == null && context != null) {
            mApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return mApplicationContext;
    }

    /** From Android Q on, device ids (such as {@code what}) are not readable by apps. */
    public static boolean isAndroidQ(Context context, boolean strict, String what) {
        return forceAndroidQ || Build.VERSION.SDK_INT >= 29;
    }

    /** Makes the SDK behave as on Android Q (a command of the test environment). */
    public static void testAndroidQ() {
        forceAndroidQ = true;
    }
}
