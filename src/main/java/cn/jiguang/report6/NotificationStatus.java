/*
 * Reports whether this app may post notifications as 1 (allowed), 0 (blocked or restricted) or -1
 * (the lookup failed), picking the query by platform level. The restriction check from
 * PermissionChecker2 runs first and short-circuits with 0. Below API 19 the answer is 1 without
 * any query, API 19–23 asks AppOpsManager through reflection, and API 24+ asks NotificationManager
 * directly. Failures are logged and mapped to -1 instead of being thrown.
 */
package cn.jiguang.report6;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.codec.StringDecoder;
import cn.jiguang.report5.PermissionChecker2;

public class NotificationStatus {

    /**
     *@param context 应用上下文，不能为空
     *@return int值，0：关闭通知权限，1：开启通知权限，-1：异常
     */
    public static int getNotificationStatus(Context context) {
        // This check comes before any version test, so a restricted context yields 0 on every API
        // level.
        if (PermissionChecker2.isRestricted(context)) {
            Logger2.warnLocal(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return 0;
        }
        if (android.os.Build.VERSION.SDK_INT < 24) {
            // Below API 19 nothing is queried and notifications are assumed to be on.
            if (android.os.Build.VERSION.SDK_INT < 19) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return 1;
            }
            // API 19-23：通过反射检查 AppOps 状态
            try {
                AppOpsManager appOpsMgr = (AppOpsManager) context
                        .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;


                // The check method is looked up by name with parameters (int, int, String) and
                // invoked with the op value, the app's uid and the package name, returning a mode
                // int.
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkMethod = appOpsClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class, int.class, String.class);
                Field opField = appOpsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Field.get ignores its argument for a static field; for any other field it
                // throws, and the catch below turns that into -1.
                int value = (Integer) opField.get(Integer.class);
                int result = (Integer) checkMethod.invoke(appOpsMgr, value, uid, pkg);
                // Only MODE_ALLOWED counts as enabled, so any other mode returns 0.
                boolean ret = (result == AppOpsManager.MODE_ALLOWED) ? true : false;
                Logger2.debug(StringDecoder.decode(new byte[]{106, -73, 80, -79, 66, -79, 71, -71, 80, -79, 75, -74, 108, -67, 72, -88, 65, -86}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ret);
                return ret == true ? 1 : 0;
            } catch (Throwable e) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                return -1;
            }
        }
        // API 24+：直接查询 NotificationManager
        try {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null service skips the query and returns -1.
            if (mNotificationManager != null) {
                boolean areNotificationsEnabled = mNotificationManager.areNotificationsEnabled();
                Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + areNotificationsEnabled);
                return areNotificationsEnabled == true ? 1 : 0;
            }
            return -1;
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        // Reached only after the catch above has logged an exception.
        return -1;
    }

}
