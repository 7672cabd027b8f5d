/*
 * Checks a permission for the current process and reads an integer system setting, choosing the
 * settings table by platform level. checkPermission returns PackageManager codes: 0 for granted,
 * -1 for denied. Whether an exception counts as granted depends on isRuntimePermissionRequired.
 */
package app.device.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import app.util.codec.ByteStringDecoder;

public class PermissionUtils {
    public static int checkPermission(Context context, String permission) {
        // Starts at 0, PackageManager.PERMISSION_GRANTED, so an exception when runtime permissions
        // don't apply leaves the permission reported as granted.
        int result = 0;
        if (permission == null) {
            // A null permission throws before any platform call.
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            result = context.checkPermission(permission, Process.myPid(), Process.myUid());
        } catch (Exception e) {
            // With runtime permissions a failed check counts as denied
            if (isRuntimePermissionRequired(context)) {
                result = -1;
            }
        }
        return result;
    }

    public static boolean isRuntimePermissionRequired(Context context) {
        // Both the app's target and the device must be 23 or higher. For example, target 22 on an
        // API 30 device gives false.
        return context.getApplicationInfo().targetSdkVersion >= 23 && Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isAdbEnabled(Context context) {
        int sdk_int = Build.VERSION.SDK_INT;
        boolean z = true;
        ContentResolver contentResolver = context.getContentResolver();
        // From API 17 the setting is read from Settings.Global, before that from Settings.System.
        // In both cases it is true only when the value is 1, and a missing setting defaults to 0,
        // giving false.
        if (sdk_int >= 17) {
            if (!(Settings.Global.getInt(contentResolver, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1)) {
                z = false;
            }
            return z;
        }
        if (!(Settings.System.getInt(contentResolver, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1)) {
            z = false;
        }
        return z;
    }
}
