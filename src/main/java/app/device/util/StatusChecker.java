/*
 * Returns whatever EnvironmentDetector.checkEnvironment reports for the given context, unchanged.
 */
package app.device.util;

import android.content.Context;

public class StatusChecker {
    public static boolean isSafe(Context context) {
        return EnvironmentDetector.checkEnvironment(context);
    }
}
