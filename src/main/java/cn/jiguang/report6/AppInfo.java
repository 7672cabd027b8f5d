package cn.jiguang.report6;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.util2.PackageUtils;

/**
 * App information helper
 */
public class AppInfo {
    /**
     * versionName
     */
    public static String versionName;
    /**
     * app label
     */
    public static String appLabel;

    /**
     * rom version
     * @return string
     */
    public static String getRomVersion() {
        try {
            final Class<?> cls = Class
                    .forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Object value = invokeMethod(cls,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return String.valueOf(value);
        } catch (Throwable tr) {

        }

        return null;

    }

    /**
     * invoke method
     *
     * @param cls      class object
     * @param fieldStr method name
     * @return object
     */
    public static Object invokeMethod(Class cls, String fieldStr)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        final Method method = cls.getMethod(fieldStr);
        return method.invoke(cls);
    }

    /**
     * Current version name
     *
     * @param context app context
     * @return String version name
     */
    public static String getVersionName(Context context) {
        if (versionName == null) {
            loadAppInfo(context);
        }
        return versionName == null ? "" : versionName;
    }

    /**
     * app label function
     *
     * @param context app context
     * @return String label
     */
    public static String getAppLabel(Context context) {
        if (appLabel == null) {
            loadAppInfo(context);
        }
        // Avoid returning null
        return appLabel == null ? "" : appLabel;
    }

    /**
     * Get the label of the current application and the version name
     *
     * @param context app context
     */
    public static void loadAppInfo(Context context) {
        try {
            PackageInfo pinfo = PackageUtils.getPackageInfoForFlags(context, 0);
            if (pinfo != null) {
                String vname = pinfo.versionName;
                appLabel = pinfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                int maxlength = 30;
                if (vname.length() > maxlength) {
                    versionName = vname.substring(0, maxlength);
                } else {
                    versionName = vname;
                }
            } else {
                Logger2.debugLocal(
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        } catch (Throwable e) {

            Logger2.debugLocal(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
