/*
 * Thin static wrappers that start, stop, bind and unbind services, launch activities and look up
 * system services, always through the application context instead of the context passed in.
 * Unbinding swallows any exception, and activity launches report a failure as false instead of
 * throwing. The three-argument startActivity can add the new-task flag, then delegates to the
 * two-argument form.
 */
package app.device.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class IntentUtils {
    public static void startService(Context context, Intent intent) {
        context.getApplicationContext().startService(intent);
    }

    public static void stopService(Context context, Intent intent) {
        context.getApplicationContext().stopService(intent);
    }

    public static boolean bindService(Context context, Class<?> serviceClass, String intentAction, ServiceConnection connection, int flags) {
        boolean bound;
        // Builds an explicit intent for serviceClass with the given action and returns the
        // platform's answer. Binding happens on the application context, and unbindService also
        // unbinds there, so a connection bound here should be released through that method.
        if (context.getApplicationContext().bindService(new Intent(context, serviceClass).setAction(intentAction), connection, flags)) {
            bound = true;
        } else {
            bound = false;
        }
        return bound;
    }

    public static void unbindService(Context context, ServiceConnection connection) {
        // Android throws when the connection is not currently bound. That exception is ignored
        // here, so unbinding twice does nothing.
        try {
            context.getApplicationContext().unbindService(connection);
        } catch (Exception e) {
        }
    }

    public static boolean startActivity(Context context, Intent intent) {
        boolean started;
        try {
            // The launch goes through a non-activity context, so the platform can reject an intent
            // that lacks FLAG_ACTIVITY_NEW_TASK. Any such exception becomes false.
            context.getApplicationContext().startActivity(intent);
            started = true;
        } catch (Exception e) {
            started = false;
        }
        return started;
    }

    public static boolean startActivity(Context context, Intent intent, boolean goBackgroundIntent) {
        if (goBackgroundIntent) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. The caller's intent is changed in place.
            // When goBackgroundIntent is false, the caller must have set any needed flag itself.
            intent.addFlags(268435456);
        }
        return startActivity(context, intent);
    }

    public static Object getSystemService(Context context, String serviceName) {
        return context.getApplicationContext().getSystemService(serviceName);
    }
}
