/*
 * Reports whether the app may post notifications, but only when the live state differs from the
 * value stored through PrefsUtils, or when no matching stored value exists. report checks
 * ReportPolicy code 1800, compares the stored string with the live state, and when a report is due
 * builds a JSONObject. CoreHelper then fills and sends that object, and the new state string is
 * stored. The live state comes from NotificationManager on Android N and later, and from
 * AppOpsManager through reflection on earlier versions.
 */
package cn.jiguang.notification;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action2.PrefsUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

import cn.jiguang.logger.Logger2;

import app.util.codec.StringDecoder;
import cn.jiguang.policy.ReportPolicy;

public class NotificationReporter {

    /**
     * scene is written into the report unchanged and plays no part in deciding whether to report.
     */
    public static void report(Context mContext,int scene){
        if(!ReportPolicy.getInstance().isAllowed(1800)){
            return;
        }

        String currentValue = PrefsUtils.getNotificationState(mContext);
        NotificationReporter reporter = new NotificationReporter();
        boolean notificationEnabled = reporter.isNotificationEnabled(mContext);
        if(!notificationEnabled){
            Logger2.debugPrefixed(  StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        boolean needReport;
        // The stored string is matched against two decoded constants, the first meaning enabled. A
        // string matching neither forces a report. A match reports only when it disagrees with the
        // live state: stored disabled while notifications are now on gives true != false, so a
        // report is sent.
        if(!TextUtils.isEmpty(currentValue)){
            boolean enabledValue;
            if(TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}),currentValue)){
                enabledValue = true;
                needReport = false;
            }else{
                enabledValue = false;
                needReport = !TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}),currentValue);

            }

            if(needReport){
                Logger2.debug(  StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }else{
                needReport = notificationEnabled != enabledValue;
            }
        }else{
            // An empty or null stored value always triggers a report.
            needReport = true;
        }

        Logger2.debug(  StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+ currentValue +StringDecoder.decode(new byte[]{}, new byte[]{})+ notificationEnabled +StringDecoder.decode(new byte[]{}, new byte[]{})
                    +needReport+ StringDecoder.decode(new byte[]{}, new byte[]{})+ scene);

        if (!needReport) {
            Logger2.debug(  StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        try {
            JSONObject report = new JSONObject();
            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), notificationEnabled);

            // Each optional field depends on its own policy code, independent of the other.
            if(ReportPolicy.getInstance().isAllowed(1801)){
                report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getValue(mContext,""));
            }

            if(ReportPolicy.getInstance().isAllowed(1802)){
                report.put(StringDecoder.decode(new byte[]{}, new byte[]{}), CoreHelper.getInfo(mContext));
            }

            report.put(StringDecoder.decode(new byte[]{}, new byte[]{}),scene);

            CoreHelper.fillReport(mContext ,report,StringDecoder.decode(new byte[]{}, new byte[]{}) );

            // The new state is saved only after sendReport returns without throwing. If building
            // or sending fails, the stored value stays as it was, so a later call sees the same
            // difference and reports again.
            CoreHelper.sendReport(mContext,report);
            String localtxt;
            if(notificationEnabled){
                localtxt = StringDecoder.decode(new byte[]{}, new byte[]{});
            }else{
                localtxt = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            PrefsUtils.setNotificationState(mContext,localtxt);
        } catch (Throwable e) {
            Logger2.warn(  StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+ e.getMessage());
        }
    }

    /**
     * NotificationManager.areNotificationsEnabled exists from Android N (API 24); older versions
     * fall back to the AppOps check.
     */
    private boolean isNotificationEnabled(Context context) {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            return areNotificationsEnabled(context);
        }else{
            return checkAppOps(context);
        }
    }
    @TargetApi(Build.VERSION_CODES.N)
    private boolean areNotificationsEnabled(Context context) {
        try{
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return notificationManager.areNotificationsEnabled();
        }catch(Throwable e) {
            Logger2.warn(  StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+ e.getMessage());
            // A failure counts as enabled, so an error on this path never produces a disabled
            // report.
            return true;
        }
    }
    // reads an op code from an AppOpsManager field and checks its mode by reflection; any failure counts as enabled
    private boolean checkAppOps(Context context) {
        boolean result = true;
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkMethod = appOpsClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.TYPE, Integer.TYPE, String.class);
            Field opField = appOpsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int value = (Integer) opField.get(Integer.class);
            int mode = (Integer) checkMethod.invoke(appOps, value, uid,pkg );
            // Any mode other than MODE_ALLOWED, such as MODE_IGNORED, counts as disabled.
            if (mode != AppOpsManager.MODE_ALLOWED) {
                result = false;
            }
        } catch (ClassNotFoundException|NoSuchMethodException|NoSuchFieldException|InvocationTargetException|IllegalAccessException|RuntimeException e) {
        }catch (Throwable e){
            // Reflection and runtime failures are swallowed by the first clause without logging,
            // and only other throwables are logged; both leave result true.
            Logger2.warn(  StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+ e.getMessage());
        }
        return result;
    }


}
