package app.device.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/** The app runs in a safe environment: a release build with no debugger attached. */
public final class EnvironmentDetector {

    public static boolean checkEnvironment(Context context) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return !debuggable && !Debug.isDebuggerConnected();
    }
}
