/*
 * Holds process-wide static configuration for the host app: its appKey, its channel, its version
 * name and code, and lists of component names to verify. Each value is read lazily from the app's
 * manifest meta-data or package info and cached in a static field, so later calls return the
 * cached value without reading again. checkAppKey and checkComponents validate that configuration
 * and return 0 on success or a numeric error code, logging or posting a notification on failure.
 * checkComponents calls loadChannel first and may append to requiredServices, so that list is
 * shared mutable state across calls.
 */
package cn.jiguang.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import cn.jiguang.bridge.ActionHelper;
import cn.jiguang.d.DeviceInfo;
import cn.jiguang.internal.JConstants;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.util2.PackageUtils;
import cn.jiguang.util2.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

import app.util.codec.ByteStringDecoder;

public class AppInfo {

    /**
     * Null means not loaded yet; loadChannel fills it and setChannel overwrites it, and any
     * non-null value, even empty, is never reloaded.
     */
    public static String channel;

    /**
     * Missing entries here only produce console warnings in checkComponents and never change its
     * result.
     */
    public static final ArrayList<String> optionalServices = new ArrayList<>();

    /**
     * Each entry must pass PackageUtils.hasPermission, or checkComponents returns 1002; the list
     * can grow at runtime.
     */
    public static final ArrayList<String> requiredServices = new ArrayList<>();

    /**
     * An empty or null value is treated as not loaded, so loadAppKey reads the manifest again on
     * every call until it gets a non-empty key.
     */
    public static String appKey = "";

    public static final ArrayList<String> receivers = new ArrayList<>();

    /**
     * Tri-state: while null, getAppKey prefers JConstants.APP_KEY; it becomes false only if that
     * check throws, after which the manifest path is always used.
     */
    public static Boolean appKeyValid;

    /**
     * Null until getVersionInfo succeeds; a failed attempt leaves it null so the next call
     * retries.
     */
    public static Pair<String, Long> versionInfo;

    static {
        // Runs once at class load, giving two required services, three receivers and four optional
        // services before any check runs.
        requiredServices.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        requiredServices.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        receivers.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        receivers.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        receivers.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        optionalServices.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        optionalServices.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        optionalServices.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        optionalServices.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * On API 28 and later the long version code also carries the major version in its high 32
     * bits; older releases only have the int field.
     */
    public static long getVersionCode(PackageInfo pi) {
        if (Build.VERSION.SDK_INT >= 28) {
            return pi.getLongVersionCode();
        } else {
            return getLegacyVersionCode(pi);
        }
    }

    /**
     * 获取在 AndroidManifest.xml 中配置的 appKey 值。
     *
     * @param context context
     * @return 应用 appKey
     */
    public static String getAppKey(Context context) {
        // Returns the constant only when it is non-empty and appKeyValid is still null; every
        // other case falls through to the manifest lookup in loadAppKey.
        try {
            if (appKeyValid == null) {
                if (!TextUtils.isEmpty(JConstants.APP_KEY)) {
                    return JConstants.APP_KEY;
                }
            }
        } catch (Throwable ignored) {
            appKeyValid = false;
        }
        return loadAppKey(context);
    }

    /**
     * toString lets non-string meta-data come back as text, for example an integer 123 is returned
     * as "123"; a null bundle or missing key gives null.
     */
    public static String getBundleString(Bundle metaData, String key) {
        if (metaData == null) {
            return null;
        }
        Object o = metaData.get(key);
        if (o == null) {
            return null;
        }
        return o.toString();
    }

    /**
     * After the assignment loadChannel returns at once for a non-null value; passing null makes it
     * reload from DeviceInfo or the manifest.
     */
    public static void setChannel(Context context, String c) {
        channel = c;
        PrefsHelper.save(context, new ConfigItem[]{((ConfigItem<String>) ConfigItem.createStringPlainDefault()).setValue(c)});
        loadChannel(context);
    }

    public static long getLegacyVersionCode(PackageInfo pi) {
        return pi.versionCode;
    }

    /**
     * A cached non-empty key short-circuits all PackageManager work.
     */
    public static String loadAppKey(Context context) {
        String value = "";
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        }

        if (TextUtils.isEmpty(appKey)) {
            try {
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null) {
                        // The meta-data key name is decoded at runtime; the value is lowercased
                        // with the default locale before it is cached.
                        value = getBundleString(applicationInfo.metaData, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

                        if (!TextUtils.isEmpty(value)) {
                            value = value.toLowerCase(Locale.getDefault());
                        }
                    }

                    String pkg = "";

                    if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(value)) {
                        pkg = pkg.toLowerCase(Locale.getDefault());
                        if (pkg.contains(value)) {
                            appKey = value;
                        } else {
                            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                            + value + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + pkg);
                            String tip = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), tip);
                        }
                    } else {
                        // The value read, possibly null, becomes the cached key; a null or empty
                        // result keeps the key in the not-loaded state.
                        appKey = value;
                    }
                } else {
                    // Without a context nothing can be read, so only a console message is logged
                    // and the current key is returned.
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } catch (Throwable ignored) {
            }
        }
        return appKey;
    }

    /**
     * DeviceInfo.getChannel is tried first; only when it yields null is the manifest meta-data
     * read, with spaces removed from the result.
     */
    public static String loadChannel(Context context) {
        if (channel == null) {
            if (context != null) {
                try {
                    channel = DeviceInfo.getChannel(context);
                    if (channel != null) {
                        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
                    } else {
                        PackageManager packageManager = context.getPackageManager();
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                        if (applicationInfo != null && applicationInfo.metaData != null) {
                            channel = getBundleString(applicationInfo.metaData, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            // An empty meta-data value is stored as is and, being non-null, will
                            // not be looked up again.
                            if (!TextUtils.isEmpty(channel)) {
                                channel = StringUtils.removeSpaces(channel);
                            }
                        }
                        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + channel);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return channel;
    }

    /**
     * Package info is fetched with flags 0, so only basic fields such as the version name and code
     * are needed.
     */
    public static Pair<String, Long> getVersionInfo(Context context) {
        if (versionInfo == null) {
            try {
                PackageInfo packageInfo = PackageUtils.getPackageInfoForFlags(context, 0);
                if (packageInfo != null) {
                    String versionName = packageInfo.versionName;
                    // A null versionName throws here, which is caught below, logged, and leaves
                    // versionInfo null.
                    byte[] bytes = versionName.getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    int maxLen = 30;
                    // The limit counts encoded bytes: a 40-byte name keeps its first 30 bytes,
                    // rebuilt with the platform default charset.
                    if (bytes.length > maxLen) {
                        versionName = new String(bytes, 0, maxLen);
                    }

                    long versionCode = getVersionCode(packageInfo);
                    versionInfo = new Pair<>(versionName, versionCode);
                } else {
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } catch (Throwable ignored) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return versionInfo;
    }

    /**
     * Checks run in order: an empty key returns 10001, a key whose length is not 24 returns 1008
     * (a 23-character key gives 1008), otherwise 0; each failure is logged to file and shown as a
     * notification.
     */
    public static int checkAppKey(Context context) {
        String appKey = getAppKey(context);
        if (TextUtils.isEmpty(appKey)) {
            Logger2.errorFilePrefixed(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            String tip = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

            PackageUtils.showNotification(context, tip, -1);
            return 10001;
        }
        if (appKey.length() != 24) {
            Logger2.errorFilePrefixed(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appKey
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            PackageUtils.showNotification(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + appKey
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            return 1008;
        }
        return 0;
    }

    /**
     * 检查是否配置了所必需的组件。
     *
     * @param context context
     * @return 0 表示通过检查，否则为错误码
     */
    public static int checkComponents(Context context) {
        // Called for its side effect of caching the channel before the checks; its return value is
        // not used.
        loadChannel(context);

        // Any one of the three probe flags enables the check on the package name plus the push
        // suffix; a missing request returns 1001 before any other check runs.
        if (FeatureProbe.getInstance().getResultFlag1() || FeatureProbe.getInstance().getResultFlag2() || FeatureProbe.getInstance().getResultFlag16()) {
            String name = context.getPackageName() + SdkInitializer.pushSuffix;
            boolean result = PackageUtils.hasRequestedPermission(context, name);
            if (!result) {
                Logger2.errorFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + name);
                return 1001;
            } else {
                // Appended on every call where the check passes, so the loop below verifies it
                // with hasPermission as well.
                requiredServices.add(name);
            }
        }

        // 必需项，缺少时返回错误码
        for (String it : requiredServices) {
            // The first missing required entry returns 1002, skipping the remaining entries, the
            // warning loops and the action below.
            boolean result = PackageUtils.hasPermission(context, it);
            if (!result) {
                Logger2.errorFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + it);
                return 1002;
            }
        }

        // 可选项，缺少时只打印日志
        for (String it : optionalServices) {
            // Optional entries are only warned about on the console, and the loop always runs to
            // its end.
            boolean result = PackageUtils.hasRequestedPermission(context, it);
            if (!result) {
                String tip = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        tip + it);
            }
        }

        // Receivers are checked the same way as optional services, but the warnings go to the
        // prefixed file log.
        for (String it : receivers) {
            boolean result = PackageUtils.hasRequestedPermission(context, it);
            if (!result) {
                String tip = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                Logger2.warnFilePrefixed(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        tip + it + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        // Reached only when every required check passed; the action is sent with no extra
        // arguments before 0 is returned.
        ActionHelper.invokeActionWithBundle(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                null, null);

        return 0;
    }
}
