/*
 * Wraps PackageManager and system-service lookups for the running app and for other packages,
 * behind null checks and catch blocks that turn failures into null, empty or false results.
 * Package metadata for the app itself goes through getPackageInfoSync, which builds up one wide
 * PackageInfo in cachedPackageInfo and widens its query flags over time. Other packages go through
 * getPackageInfoByName, which caches only package names already present as keys of
 * packageInfoCacheByName. Several helpers store their first non-empty answer in static fields and
 * return it on later calls. The remaining methods cover permission checks, broadcast fallbacks, a
 * signature-gated ongoing notification, reflective lookups, and strings fetched through
 * ActionHelper.
 */
package cn.jiguang.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import cn.jiguang.bridge.ActionHelper;
import cn.jiguang.common.Constants;
import cn.jiguang.compat.ReceiverCompat;
import cn.jiguang.filelog.Logger2;
import cn.jpush.android.service.PushReceiver;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import app.util.codec.ByteStringDecoder;

/**
 * 包相关的工具类
 *
 */
public class PackageUtils {
    /**
     * Filled on first use by getProcessName; while empty, each call retries the lookup chain.
     */
    public static String processName;
    /**
     * Set on the first successful getServiceProcessName call; after that the call's serviceClass
     * argument no longer affects the result.
     */
    public static String serviceProcessName;
    /**
     * Cache for getPackageName2; the context of the first call decides the value for the whole
     * process.
     */
    public static String packageName = "";
    /**
     * Stays 0 until showNotification posts, and cancelNotification does nothing while it is 0.
     */
    public static int notificationId;
    public static String fallbackText = "";
    public static String defaultText = "";
    public static String hintText = "";
    public static String emptyText = "";

    // packageInfoCacheByName: 按包名缓存，包名不同，返回信息不同
    // packageInfoCacheByFlags: 按 flags 作为缓存
    public static HashMap<String, HashMap<Integer, PackageInfo>> packageInfoCacheByName = new HashMap<>();
    /**
     * Filled only on the fallback paths of getPackageInfoSync, where the wide query failed and the
     * exact requested flags were used instead.
     */
    public static final HashMap<Integer, PackageInfo> packageInfoCacheByFlags = new HashMap<>();

    // for getPackageInfoSync
    public static PackageInfo cachedPackageInfo = null;
    /**
     * Running OR of every flag set ever sent to the wide own-package query; getCachedPackageInfo
     * uses it to decide whether cachedPackageInfo can serve a request.
     */
    public static int packageFlags = 0;

    static {
        // Registers one package name as a key with a null map; getPackageInfoByName stores results
        // only for names that are already keys, so this entry opts that name into caching.
        packageInfoCacheByName.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /**
     * Returns the first component declared by packageName whose class is componentClass or a
     * subtype of it, or null on bad input, an unsupported base type, or no match. The base type
     * picks a single PackageManager flag, and the same flag then selects the matching PackageInfo
     * array.
     */
    public static ComponentInfo findComponentInfo(Context context, String packageName, Class<?> componentClass) {
        if (context == null || TextUtils.isEmpty(packageName) || componentClass == null) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + context
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + packageName
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + componentClass);
            return null;
        }
        try {
            int flags;
            // Checked in this order, so a class that extends more than one of these bases gets the
            // first flag that matches; a plain class gets 0 and ends in null at the switch below.
            if (Service.class.isAssignableFrom(componentClass)) {
                flags = PackageManager.GET_SERVICES;
            } else if (BroadcastReceiver.class.isAssignableFrom(componentClass)) {
                flags = PackageManager.GET_RECEIVERS;
            } else if (Activity.class.isAssignableFrom(componentClass)) {
                flags = PackageManager.GET_ACTIVITIES;
            } else if (ContentProvider.class.isAssignableFrom(componentClass)) {
                flags = PackageManager.GET_PROVIDERS;
            } else {
                flags = 0;
            }
            // For the app's own package this goes through getPackageInfoSync, so the returned info
            // may have been loaded with more flags than requested.
            PackageInfo packageInfo = getPackageInfoByName(context, packageName, flags);
            if (packageInfo == null) {
                return null;
            }
            ComponentInfo[] components;
            switch (flags) {
                case PackageManager.GET_ACTIVITIES:
                    components = packageInfo.activities;
                    break;
                case PackageManager.GET_RECEIVERS:
                    components = packageInfo.receivers;
                    break;
                case PackageManager.GET_SERVICES:
                    components = packageInfo.services;
                    break;
                case PackageManager.GET_PROVIDERS:
                    components = packageInfo.providers;
                    break;
                default:
                    components = null;
                    break;
            }
            if (components == null) {
                return null;
            }
            for (ComponentInfo component : components) {
                try {
                    // initialize=false loads the class without running its static initialisers,
                    // using componentClass's loader. A declared component that cannot be loaded is
                    // skipped by the empty catch rather than ending the search.
                    if (componentClass.isAssignableFrom(Class.forName(component.name, false, componentClass.getClassLoader()))) {
                        return component;
                    }
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        return null;
    }

    /**
     * Reports whether the app currently holds permission, choosing the check by runtime and target
     * SDK. Any exception leaves the value false unless it was already set.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean ret = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Apps targeting 23 or above use the runtime grant. Older targets get an app-op
                // check instead, since their manifest permissions count as granted at install.
                if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                    ret = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                } else {
                    String op = AppOpsManager.permissionToOp(permission);
                    if (op == null) {
                        // A permission with no app-op mapped to it has nothing further to check
                        // once installed, so it counts as granted.
                        ret = true;
                    } else {
                        AppOpsManager appOps = (AppOpsManager) context
                                .getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        // noteProxyOpNoThrow reports a refusal through the returned mode instead
                        // of throwing, and only MODE_ALLOWED counts as granted.
                        int mode = appOps.noteProxyOpNoThrow(op, context.getPackageName());
                        ret = mode == AppOpsManager.MODE_ALLOWED;
                    }
                }
            } else {
                // below Android M permissions are granted at install time
                ret = true;
            }
            return ret;
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return ret;
    }

    /**
     * A blank name gives false without a lookup. Any other name counts as installed only when
     * getPackageInfoByName returns non-null, including a cached negative result turned back into
     * null.
     */
    public static boolean isPackageInstalled(Context context, String packageName2) {
        if (StringUtils.isBlank(packageName2)) return false;
        PackageInfo info = getPackageInfoByName(context, packageName2, 0);
        return info != null;
    }

    /**
     * Returns true only when the decoded permission is held and the active network reports
     * connected. A missing permission, no active network, or an exception all give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            if (hasPermission(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                }
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the external storage state with a decoded constant. If that check throws, the
     * result stays false and the not-mounted debug line is still logged.
     */
    public static boolean isExternalStorageMounted() {
        boolean isMounted = false;
        try {
            isMounted = Environment.getExternalStorageState().equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }
        if (!isMounted) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return isMounted;
    }

    /**
     * Resolves the app's own package name first, so getPackageInfoByName routes the request into
     * getPackageInfoSync.
     */
    public static PackageInfo getPackageInfoForFlags(Context context, int flags) {
        String packageName = getPackageName2(context);
        return getPackageInfoByName(context, packageName, flags);
    }

    /**
     * 同步获取 PackageInfo
     * @param context
     * @param flags
     * @return
     */
    public static synchronized PackageInfo getPackageInfoSync(Context context, int flags) {
        // The method is static synchronized, so it shares the class monitor with
        // queryServiceTextSync and queryDeviceString, and calls to any of the three run one at a
        // time.
        String packageName = getPackageName2(context);
        PackageInfo packageInfo = null;
        try {
            // Served from cache when cachedPackageInfo was loaded with an overlapping flag set, or
            // when packageInfoCacheByFlags holds an entry, so PackageManager is queried only on a
            // miss.
            packageInfo = getCachedPackageInfo(flags);
            if (packageInfo != null) {
                return packageInfo;
            }

            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            int addFlags;
            // The first miss asks for a wide set so later requests can usually be served from
            // cachedPackageInfo. Example: flags 0 gives 1|2|4|8|64|128|4096 = 4303, and on API 28+
            // GET_SIGNING_CERTIFICATES (0x08000000) is added, giving 134222031.
            if (packageFlags == 0) {
                addFlags = flags
                        | PackageManager.GET_ACTIVITIES
                        | PackageManager.GET_RECEIVERS
                        | PackageManager.GET_SERVICES
                        | PackageManager.GET_PROVIDERS
                        | PackageManager.GET_SIGNATURES
                        | PackageManager.GET_META_DATA
                        | PackageManager.GET_PERMISSIONS;
                if (Build.VERSION.SDK_INT >= 28) {
                    addFlags |= PackageManager.GET_SIGNING_CERTIFICATES;
                }
            } else {
                addFlags = flags;
            }
            // The flags are merged before the query runs, so if the query throws, packageFlags
            // still includes the flags that failed.
            packageFlags |= addFlags;
            packageInfo = context.getPackageManager().getPackageInfo(packageName, packageFlags);
            if (packageInfo == null) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // If the wide query returns null, the exact requested flags are tried, and the
                // result is cached per flags value rather than as cachedPackageInfo.
                packageInfo = context.getPackageManager().getPackageInfo(packageName, flags);
                if (packageInfo != null) {
                    packageInfoCacheByFlags.put(flags, packageInfo);
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + flags);
                }
            } else {
                // Only the wide result replaces cachedPackageInfo, and together with packageFlags
                // it answers all later overlapping requests.
                cachedPackageInfo = packageInfo;
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + flags
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + packageFlags);
            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            try {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // Exception path: a retry with just the caller's flags, since the wide set may
                // have been what failed. A second failure is logged and null is returned.
                packageInfo = context.getPackageManager().getPackageInfo(packageName, flags);
                if (packageInfo == null) {
                    Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    packageInfoCacheByFlags.put(flags, packageInfo);
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + flags);
                }
            } catch (Throwable e1) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e1.getMessage());
            }
        }
        return packageInfo;
    }

    /**
     * 获取 PackageInfo，别人进程也可以获取
     * @param context
     * @param packageName
     * @param flags
     * @return
     */
    public static PackageInfo getPackageInfoByName(Context context, String packageName, int flags) {
        // Returns metadata for any installed package, or null on null context, empty name,
        // negative flags, or lookup failure.
        if (context == null || TextUtils.isEmpty(packageName) || flags < 0) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return null;
        }
        try {
            PackageInfo pkgInfo = null;

            // Everything from the first occurrence of a decoded separator onward is removed. An
            // index of 0 leaves the name whole, because the substring would then be empty.
            int index = packageName.indexOf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (index > 0) {
                String oldPkgName = packageName;
                packageName = packageName.substring(0, index);
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + oldPkgName
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + packageName);
            }

            String pkgName = getPackageName2(context);
            // The app's own package always goes through the shared wide cache in
            // getPackageInfoSync, never through the per-name map.
            if (TextUtils.equals(pkgName, packageName)) {
                return getPackageInfoSync(context, flags);
            }

            // Cache hit for this exact flags value. A stored PackageInfo with an empty packageName
            // marks an earlier failed lookup, and it is returned as null without calling
            // PackageManager again.
            HashMap<Integer, PackageInfo> pkgInfoMap = packageInfoCacheByName.get(packageName);
            if (pkgInfoMap != null) {
                pkgInfo = pkgInfoMap.get(flags);
                if (pkgInfo != null) {
                    if (TextUtils.isEmpty(pkgInfo.packageName)) {
                        pkgInfo = null;
                    }
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                    + packageName + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                    + flags
                                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + pkgInfo);
                    return pkgInfo;
                }
            }

            try {
                Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                + packageName + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + flags);
                PackageManager pm = context.getPackageManager();
                // NameNotFoundException and any other failure are swallowed here, leaving pkgInfo
                // null so the negative result can be cached below.
                pkgInfo = pm.getPackageInfo(packageName, flags);
            } catch (Throwable e) {
            }

            // Writes only for names already present as keys. Each write replaces the whole inner
            // map, so only the most recent flags value per package is kept, and a failure is
            // stored as an empty PackageInfo placeholder.
            if (packageInfoCacheByName.containsKey(packageName)) {
                HashMap<Integer, PackageInfo> pkgInfoMap2 = new HashMap<>();
                pkgInfoMap2.put(flags, pkgInfo != null ? pkgInfo : new PackageInfo());
                packageInfoCacheByName.put(packageName, pkgInfoMap2);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + packageName
                                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + flags);
            }
            return pkgInfo;
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return null;
    }

    /**
     * Looks up the own-package caches without touching PackageManager, returning null on a full
     * miss.
     */
    public static PackageInfo getCachedPackageInfo(int flags) {
        if (cachedPackageInfo != null) {
            // One shared bit is enough. Example: packageFlags 4303 and flags 4 (GET_SERVICES)
            // share bit 4, so cachedPackageInfo is returned.
            if (flags == 0 || (packageFlags & flags) != 0) {
                return cachedPackageInfo;
            }
        }
        if (packageInfoCacheByFlags.containsKey(flags)) {
            if (packageInfoCacheByFlags.get(flags) != null) {
                return packageInfoCacheByFlags.get(flags);
            }
        }
        // A request with flags 0 takes any non-null per-flags entry, in HashMap iteration order,
        // since any load includes the basic fields.
        if (flags == 0 && packageInfoCacheByFlags.size() > 0) {
            // The keys are copied into an array before the loop, so the loop reads a snapshot of
            // the key set.
            Object[] keySet = packageInfoCacheByFlags.keySet().toArray();
            for (Object key : keySet) {
                int flags2 = (int) key;
                PackageInfo packageInfo = packageInfoCacheByFlags.get(flags2);
                if (packageInfo != null) {
                    return packageInfo;
                }
            }
        }
        return null;
    }

    /**
     * Memoised: the static field is filled from the first context and never re-read from later
     * ones.
     */
    public static String getPackageName2(Context context) {
        if (!TextUtils.isEmpty(packageName)) return packageName;
        return packageName = context.getPackageName();
    }

    /**
     * Calls ActionHelper with a null context and a decoded action name. Any non-String result or
     * Exception gives "".
     */
    public static String getStaticServiceString() {
        try {
            Object ret = ActionHelper.invokeActionWithBundle(null, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (ret instanceof String) {
                return (String) ret;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Synchronized on the class, so it never runs at the same time as getPackageInfoSync or
     * queryDeviceString. Only a String result is passed through; anything else gives "".
     */
    public static synchronized String queryServiceTextSync(Context context) {
        try {
            Object ret = ActionHelper.invokeActionWithBundle(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (ret instanceof String) {
                return (String) ret;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Only a Boolean result is unboxed and returned; null, other types and Exceptions give false.
     */
    public static boolean queryServiceFlag(Context context) {
        try {
            Object ret = ActionHelper.invokeActionWithBundle(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (ret instanceof Boolean) {
                return (Boolean) ret;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Unlike its neighbours it checks for a null context and catches Throwable rather than
     * Exception, so errors are also turned into "".
     */
    public static String queryServiceText(Context context) {
        if (context == null) {
            return "";
        }
        try {
            Object ret = ActionHelper.invokeActionWithBundle(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (ret instanceof String) {
                return (String) ret;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Returns the ActionHelper result when it is a String, else "".
     */
    public static String queryServiceName(Context context) {
        try {
            Object ret = ActionHelper.invokeActionWithBundle(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (ret instanceof String) {
                return (String) ret;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Same pattern as queryServiceText but with another decoded action and only Exceptions caught.
     */
    public static String queryServiceTextAlt(Context context) {
        try {
            Object ret = ActionHelper.invokeActionWithBundle(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (ret instanceof String) {
                return (String) ret;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Follows a reflective chain: a system service, then a no-arg method on it, then two no-arg
     * methods on the returned object giving a string and an int code. The string is returned only
     * when the code is 0 or 1.
     */
    public static String getSystemServiceName(Context context) {
        String rslt = null;
        int cmd = -1;
        if (context != null) {
            try {
                Object telRegisterService = context.getApplicationContext().getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (telRegisterService != null) {
                    // getDeclaredMethod searches only the exact runtime class, so a method
                    // inherited from a superclass is not found and ends in the catch.
                    Method getDefault = telRegisterService.getClass().getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (getDefault != null) {
                        Object foo = getDefault.invoke(telRegisterService);
                        if (foo != null) {
                            Method actionField = foo.getClass().getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            rslt = (String) actionField.invoke(foo);
                            Method cmdField = foo.getClass().getDeclaredMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            cmd = (int) cmdField.invoke(foo);
                        }
                    }
                } else {
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } catch (Throwable e) {
                Logger2.errorConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                // Any failure resets the code to -1 so the check below returns "". The same
                // happens for a null context or a null service.
                cmd = -1;
            }
        }
        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + rslt + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + cmd);
        // Example: a code of 2 or the initial -1 gives "". A code of 0 or 1 returns the string
        // as-is, which can be null if the reflected method returned null.
        if (cmd != 0 && cmd != 1) return "";
        return rslt;
    }

    /**
     * Fallback delivery: sends a separate explicit copy of intent to each receiver class that
     * matches it, all addressed within the calling app's package.
     */
    public static void broadcastToReceivers(Context context, Intent intent) {
        try {
            List<String> receivers = queryReceiverNames(context, intent, null);
            if (receivers != null && !receivers.isEmpty()) {
                for (String receiver : receivers) {
                    try {
                        // Each receiver gets its own clone, so setting the component never changes
                        // the caller's intent or the next copy. A failure for one receiver is
                        // logged and the loop goes on.
                        Intent targetIntent = (Intent) intent.clone();
                        // The component package is always this app's own name, even when the
                        // matched receiver is declared elsewhere.
                        ComponentName componentName = new ComponentName(context.getPackageName(), receiver);
                        targetIntent.setComponent(componentName);
                        context.sendBroadcast(targetIntent);
                    } catch (Exception e) {
                        Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + intent.getAction());
                    }
                }
            } else {
                Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + intent.getAction());
            }
        } catch (Throwable e) {
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * If the plain broadcast throws, it is re-sent as explicit per-receiver broadcasts through
     * broadcastToReceivers.
     */
    public static void sendBroadcastSafely(Context context, Intent intent) {
        try {
            context.sendBroadcast(intent);
        } catch (Throwable e) {
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            broadcastToReceivers(context, intent);
        }
    }

    /**
     * Returns the class name of the service that resolves intent, or "" when none resolves, its
     * name is empty, or its package lacks permission. An empty permission skips the permission
     * check.
     */
    public static String resolveServiceName(Context context, Intent intent, String permission) {
        try {
            PackageManager pm = context.getPackageManager();
            // resolveService returns null when nothing matches; the dereference below then throws
            // and the outer catch turns that into "".
            ResolveInfo resolveInfo = pm.resolveService(intent, 0);
            PackageManager checker = context.getPackageManager();
            if (resolveInfo.serviceInfo != null) {
                String name = resolveInfo.serviceInfo.name;
                if (!TextUtils.isEmpty(name)) {
                    boolean permitService = TextUtils.isEmpty(permission)
                            || checker.checkPermission(permission, resolveInfo.serviceInfo.packageName) == PackageManager.PERMISSION_GRANTED;
                    if (permitService) {
                        return name;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Always returns a list, never null: empty on error or no match. It holds only class names, so
     * callers lose each receiver's package.
     */
    public static List<String> queryReceiverNames(Context context, Intent intent, String permission) {
        List<String> receivers = new ArrayList<>();
        try {
            List<ResolveInfo> resolves = context.getPackageManager().queryBroadcastReceivers(intent, 0);
            PackageManager pm = context.getPackageManager();
            for (ResolveInfo reInfo : resolves) {
                if (reInfo.activityInfo != null) {
                    String name = reInfo.activityInfo.name;
                    if (!TextUtils.isEmpty(name)) {
                        boolean permitReciever = true;
                        // An empty permission admits every receiver. Otherwise each receiver's
                        // package is checked and those not granted are left out.
                        if (!TextUtils.isEmpty(permission) && pm.checkPermission(permission, reInfo.activityInfo.packageName) != PackageManager.PERMISSION_GRANTED) {
                            permitReciever = false;
                        }
                        if (permitReciever) {
                            receivers.add(name);
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return receivers;
    }

    /**
     * Reads two int extras from the current sticky broadcast for a decoded action, returning -1
     * when there is no context, no sticky intent, or a status other than 2 or 5.
     */
    public static int queryStickyStatusExtra(Context context) {
        if (context == null) {
            return -1;
        }
        IntentFilter filter = new IntentFilter(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = null;
        try {
            // a null receiver only returns the current sticky intent
            intent = ReceiverCompat.registerReceiver(context, null, filter,
                    context.getPackageName() + Constants.PERMISSION_SUFFIX, null);
        } catch (SecurityException e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        // A SecurityException or other failure above leaves intent null and gives -1.
        if (intent == null) {
            return -1;
        }
        int status = intent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        // Only a status extra of 2 or 5 lets the second extra through; every other value,
        // including the -1 default for a missing extra, gives -1.
        if (status != 2 && status != 5) {
            return -1;
        }
        return intent.getIntExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
    }

    /**
     * Checks the manifest's requested permissions, not whether they are granted. Bad arguments
     * throw IllegalArgumentException outside the try, so they reach the caller.
     */
    public static boolean hasRequestedPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        try {
            // GET_PERMISSIONS makes the platform fill requestedPermissions. If it is still null,
            // the loop throws and the catch returns false.
            PackageInfo packageInfo = getPackageInfoSync(context, PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                for (String permissionItem : packageInfo.requestedPermissions) {
                    if (permission.equals(permissionItem)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return false;
    }

    /**
     * Posts an ongoing notification only after verifySignature passes. Tapping it broadcasts to
     * PushReceiver with the ticker and notify_id as extras.
     */
    public static void showNotification(Context context, String ticker, int notify_id) {
        boolean verify_sig = verifySignature(context);
        if (!verify_sig) {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addCategory(context.getPackageName());
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ticker);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), notify_id);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call,
        // replacing its extras with the latest ticker and id.
        PendingIntent notifyF = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        int appIcon;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getApplicationContext().getPackageName(), 0);
            appIcon = applicationInfo.icon;
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), e);
            // If the app's icon cannot be read, a stock framework drawable is used so the
            // notification can still be posted.
            appIcon = android.R.drawable.ic_menu_share;
        }

        String appName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        String contentText = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        long when = System.currentTimeMillis();
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Notification.Builder builder = new Notification.Builder(context.getApplicationContext())
                    .setContentTitle(appName)
                    .setContentText(contentText)
                    .setContentIntent(notifyF)
                    .setSmallIcon(appIcon)
                    .setTicker(ticker)
                    .setWhen(when);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26+ a notification without a channel is not shown, so the decoded channel
                // is created the first time it is missing and reused afterwards.
                if (notificationManager.getNotificationChannel(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                    notificationManager.createNotificationChannel(new NotificationChannel(
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            NotificationManager.IMPORTANCE_DEFAULT));
                }
                builder.setChannelId(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            notification = builder.getNotification();
            // Assigning flags replaces any set by the builder. FLAG_NO_CLEAR and
            // FLAG_ONGOING_EVENT stop the user from swiping the notification away, so
            // cancelNotification is needed to remove it.
            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        } else {
            @SuppressWarnings("deprecation") Notification n = new Notification(appIcon, ticker, when);
            n.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
            try {
                // Pre-Honeycomb the content is set by reflection through a decoded method taking
                // (Context, CharSequence, CharSequence, PendingIntent). Failures are ignored and
                // the bare notification is still posted.
                ReflectUtils.invokeMethod(n, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        new Object[]{context, appName, contentText, notifyF}, new Class[]{Context.class,
                                CharSequence.class, CharSequence.class, PendingIntent.class});
            } catch (Exception e) {
            }
            notification = n;
        }
        // The id is the fixed value 10000 rather than notify_id, so each call replaces the
        // previous notification instead of adding another.
        notificationId = 10000;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Removes only a notification posted by showNotification in this process, since notificationId
     * stays 0 until then.
     */
    public static void cancelNotification(Context context) {
        try {
            if (notificationId != 0) {
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                notificationManager.cancel(notificationId);
            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Returns null for a null or empty input list. Otherwise it returns a list, possibly empty, of
     * the entries hasPermission reports as not held, in input order.
     */
    public static List<String> filterUngrantedPermissions(Context context, List<String> permissions) {
        if (permissions == null || permissions.size() == 0) return null;
        List<String> ungrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                ungrantedPermissions.add(permission);
            }
        }
        return ungrantedPermissions;
    }

    /**
     * Returns true when any signing certificate's subject equals a decoded principal or contains
     * all three decoded substrings. Null package info or any outer error gives false.
     */
    public static boolean verifySignature(Context context) {
        boolean ret = false;
        try {
            // The debuggable flag is only logged and does not change the result.
            boolean isDebugMode = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + isDebugMode);

            X500Principal mPrincipal = new X500Principal(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            String[] requiredSubstrings = {ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})};
            // Goes through the own-package cache; the first wide load already includes
            // GET_SIGNATURES (64).
            PackageInfo packageInfo = PackageUtils.getPackageInfoForFlags(context, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) return false;
            Signature[] arrayOfSignature = packageInfo.signatures;

            CertificateFactory cf = CertificateFactory.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            int length = arrayOfSignature.length;
            for (int i = 0; i < length; i++) {
                try {
                    Signature signature = arrayOfSignature[i];
                    X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                    ret = cert.getSubjectX500Principal().equals(mPrincipal);
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ret);
                    // When the principal does not match exactly, the subject's string form must
                    // contain every required substring. A single missing substring moves on to the
                    // next certificate.
                    if (!ret) {
                        String name = null;
                        try {
                            name = cert.getSubjectX500Principal().getName();
                        } catch (Exception e) {
                        }
                        Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + name);
                        if (name != null) {
                            boolean b = true;
                            for (String substring : requiredSubstrings) {
                                if (!name.contains(substring)) {
                                    b = false;
                                    break;
                                }
                            }
                            if (b) {
                                ret = true;
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                } catch (Throwable e) {
                    // A certificate that cannot be parsed stops the loop, so certificates after it
                    // are never checked and the value already held is returned.
                    break;
                }
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Appends a decoded suffix to queryServiceText's result. An empty result is returned as ""
     * without the suffix.
     */
    public static String getProcessNameSuffixed(Context context) {
        String processName2 = queryServiceText(context);
        if (TextUtils.isEmpty(processName2)) return processName2;
        return processName2 + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Uses the label from the app's manifest as resolved by PackageManager. Exceptions are not
     * caught here.
     */
    public static String getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Puts key into a Bundle under a decoded name and returns the ActionHelper result if it is a
     * String, else "".
     */
    public static String queryStringByKey(Context context, String key) {
        String ret = "";

        try {
            Bundle params = new Bundle();
            params.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), key);
            Object r = ActionHelper.invokeActionWithBundle(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), params, null);
            if (r instanceof String) {
                ret = (String) r;
            }
        } catch (Exception e) {
        }

        return ret;
    }

    @SuppressLint("MissingPermission")
    public static synchronized String queryDeviceString(Context context, String key) {
        // Same Bundle pattern as queryStringByKey but static synchronized, so it is serialized
        // with getPackageInfoSync and queryServiceTextSync.
        String ret = "";

        try {
            Bundle params = new Bundle();
            params.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), key);
            Object r = ActionHelper.invokeActionWithBundle(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), params, null);
            if (r instanceof String) {
                ret = (String) r;
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Finds the first record whose boolean flag is false in a reflected static map and returns its
     * Activity only when that Activity belongs to this app. Anything else returns null.
     */
    public static Activity findForegroundActivity(Context context) {
        if (context == null) {
            return null;
        }

        try {
            Class<?> cls = Class.forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Method method = cls.getMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // getMethod with invoke(null) needs a public static no-arg method. Its return value is
            // the instance whose private map field is read next.
            Object mAmSi = method.invoke(null);

            Field mResumedActivityField = cls.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // setAccessible is needed because getDeclaredField can return a private field, and
            // reading it would otherwise throw.
            mResumedActivityField.setAccessible(true);
            Map<?, ?> mResumedActivity;
            mResumedActivity = (Map<?, ?>) mResumedActivityField.get(mAmSi);
            if (mResumedActivity == null) {
                Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }

            for (Object ac : mResumedActivity.values()) {
                Class<?> acCls = ac.getClass();
                Field mField = acCls.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                mField.setAccessible(true);
                // A record whose flag is true is skipped. The first one with false decides the
                // result, even when its Activity is null or belongs to another package.
                boolean paused = mField.getBoolean(ac);
                if (!paused) {
                    mField = acCls.getDeclaredField(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    mField.setAccessible(true);
                    Activity mActivity = (Activity) mField.get(ac);
                    if (mActivity == null) {
                        Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        return null;
                    }

                    // An Activity from another package is refused rather than returned, so callers
                    // only ever get one of this app's activities.
                    if (!mActivity.getPackageName().equals(context.getPackageName())) {
                        Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + mActivity.getPackageName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName());
                        return null;
                    }
                    Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                                    + mActivity.getLocalClassName());
                    return mActivity;
                }

            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }

        return null;
    }

    /**
     * Looks up the manifest process name of one of this app's receivers, giving "" when it is not
     * found or the lookup fails.
     */
    public static String getReceiverProcessName(Context context, String componentName) {
        String processName = "";
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName componetName = new ComponentName(context.getPackageName(), componentName);
            ActivityInfo info = pm.getReceiverInfo(componetName, PackageManager.GET_META_DATA);
            processName = info.processName;
        } catch (Throwable e) {
        }
        return processName;
    }

    /**
     * Looks up providerClass in packageName by its binary class name, giving null on any failure
     * including an unknown component.
     */
    public static ProviderInfo getProviderInfo2(Context context, String packageName, Class<? extends ContentProvider> providerClass) {
        ProviderInfo providerInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName componetName = new ComponentName(packageName, providerClass.getName());
            providerInfo = pm.getProviderInfo(componetName, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Throwable e) {
        }
        return providerInfo;
    }

    /**
     * Same as getReceiverProcessName but for a service, with no memoising.
     */
    public static String getServiceProcessNameByName(Context context, String serviceName) {
        String processName2 = "";
        PackageManager pm = null;
        try {
            pm = context.getPackageManager();
            ComponentName componetName = new ComponentName(context.getPackageName(), serviceName);
            ServiceInfo info = pm.getServiceInfo(componetName, PackageManager.GET_META_DATA);
            processName2 = info.processName;
        } catch (Throwable e) {
        }
        return processName2;
    }

    /**
     * Scans the package's declared providers and returns the first whose authority equals the
     * given one exactly, or null when there is none.
     */
    public static ProviderInfo findProviderByAuthority(Context context, String packageName, String authority) {
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(authority))
            return null;
        ProviderInfo info = null;
        try {
            // Goes through getPackageInfoByName, so a lookup for the app's own package is served
            // from the shared wide cache.
            PackageInfo packageInfo = getPackageInfoByName(context, packageName,
                    PackageManager.GET_PROVIDERS);
            if (packageInfo == null || packageInfo.providers == null || packageInfo.providers.length == 0)
                return null;
            for (ProviderInfo item : packageInfo.providers) {
                if (!authority.equals(item.authority)) continue;
                info = item;
                break;
            }
        } catch (Throwable e) {
        }
        return info;
    }

    /**
     * Memoised in serviceProcessName. An empty or failed lookup is not stored, so the next call
     * tries again.
     */
    public static String getServiceProcessName(Context context, Class<?> serviceClass) {
        if (!TextUtils.isEmpty(serviceProcessName)) return serviceProcessName;

        PackageManager pm = null;
        try {
            pm = context.getPackageManager();
            // Uses the canonical name, which for a top-level class matches the manifest's class
            // name.
            ComponentName componetName = new ComponentName(context.getPackageName(), serviceClass.getCanonicalName());
            ServiceInfo info = pm.getServiceInfo(componetName, PackageManager.GET_META_DATA);
            serviceProcessName = info.processName;
        } catch (Exception e) {
        }
        return serviceProcessName;
    }

    /**
     * Reads the file at a decoded path as bytes until a zero byte, end of file, or 256 bytes.
     * Example: the bytes of a 7-character name followed by a 0 give pos 7 and that string in the
     * decoded charset.
     */
    public static String readProcessNameFromProc() {

        FileInputStream fin = null;

        try {
            String uri = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

            fin = new FileInputStream(uri);

            byte[] buffer = new byte[256];

            int b = 0;

            int pos = 0;

            // read() returns -1 at end of file, and the > 0 test also stops at a 0 separator byte,
            // so only the first field is kept.
            while ((b = fin.read()) > 0 && pos < buffer.length) {

                buffer[pos++] = (byte) b;

            }

            if (pos > 0) {
                return new String(buffer, 0, pos, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        } catch (Throwable ignore) {

        } finally {

            // Closed in finally so the stream is released on both the return path and the error
            // path.
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (Throwable ignore) {

            }

        }

        return "";
    }

    /**
     * Tries Application.getProcessName on API 28+, then ReflectUtils, then the file read, stopping
     * at the first non-empty answer.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) return processName;
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    && !TextUtils.isEmpty(processName = Application.getProcessName())) {
                return processName;
            }

            if (!TextUtils.isEmpty(processName = ReflectUtils.getProcessName())) {
                return processName;
            }

            processName = readProcessNameFromProc();
        } catch (Throwable e) {
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return processName;
    }

    /** The SIM's subscriber id where the phone-state permission allows it, else {@code def}. */
    @android.annotation.SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context, String def) {
        // Returns def when READ_PHONE_STATE is not held, there is no telephony service, the id is
        // empty, or the call throws (newer platforms can throw SecurityException here).
        try {
            if (hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imsi = tm == null ? null : tm.getSubscriberId();
                if (!TextUtils.isEmpty(imsi)) {
                    return imsi;
                }
            }
        } catch (Throwable ignored) {
        }
        return def;
    }

    /** The network's country code, else the SIM's, else the locale's. */
    public static String getCountryCode(Context context) {
        // Tries the network country, then the SIM country. Each getter is called twice, once to
        // test and once to return.
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (!TextUtils.isEmpty(tm.getNetworkCountryIso())) {
                    return tm.getNetworkCountryIso();
                }
                if (!TextUtils.isEmpty(tm.getSimCountryIso())) {
                    return tm.getSimCountryIso();
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached when telephony is missing, both codes are empty, or the lookup throws. The
        // default Locale's country may itself be "".
        return java.util.Locale.getDefault().getCountry();
    }
}
