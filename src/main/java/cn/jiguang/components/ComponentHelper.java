/*
 * Builds and applies package-manager decisions about this app's own components and about other
 * installed packages. createPackageInfo checks another package's permission, meta-data and a named
 * service, plus this app's key length, before returning a PushMessage. setComponentsEnabled
 * toggles a service found by action, the DownloadProvider and, only when a matching activity
 * resolves, two activity classes. The setters all share one step: read the current enabled state
 * and write it only when it differs. activityFound and keyValid are lazily filled the first time
 * their cached getters run, and then keep that value for the life of the class.
 */
package cn.jiguang.components;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import cn.jiguang.action2.BuildInfo;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.action3.ByteDecoder;
import cn.jiguang.config.PushMessage;
import cn.jiguang.logger.Logger2;

import cn.jpush.android.service.DActivity;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.DownloadProvider;

import java.util.ArrayList;

import app.util.codec.ByteStringDecoder;

public class ComponentHelper {

    /**
     * Null until isActivityPresentCached first runs. After that it holds that first lookup result,
     * and the lookup is never repeated.
     */
    public static Boolean activityFound;
    /**
     * Null until isKeyValidCached first runs. A false result is cached too, so a key that changes
     * later is not re-read.
     */
    public static Boolean keyValid;
    /**
     * Filled once in the static block with a single decoded package name. It is only read, through
     * isNotInWhitelist.
     */
    public static final ArrayList<String> whitelist = new ArrayList<>();
    public static final String expectedKey;
    static {
        whitelist.add(ByteDecoder.decode(new byte[]{}));
        // Lowercased here because isValidAppKey also lowercases the configured key, which makes
        // the comparison case-insensitive.
        expectedKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).toLowerCase();
    }

    /**
     * 检查目标应用的权限、服务配置与本应用的 key，满足条件时返回整合好的信息
     *
     * @param context 本应用的 context
     * @param pm PackageManager
     * @param action 目标应用的包名
     * @param category 传给返回信息的附加值
     * @return 整合好的信息, or NULL if the checks fail or an error occurs
     */
    public static PushMessage createPackageInfo(Context context, PackageManager pm, String action, String category) {
        if (pm == null) {
            return null;
        }

        if (TextUtils.isEmpty(action)) {
            return null;
        }

        try {
            // Checks whether the target package holds a permission whose name is the package name
            // plus a decoded suffix. The result is only acted on in the final condition, after the
            // other lookups have run.
            int checkPermission = pm.checkPermission(action + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), action);
            // Throws NameNotFoundException when the package is not installed, which is logged
            // below and yields null. A package without any meta-data is rejected the same as a
            // missing one.
            ApplicationInfo appInfo = pm.getApplicationInfo(action, PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null) {
                return null;
            }
            // Reads this app's own key, not the target's. The context parameter is used for this
            // read only.
            final String appKey = CoreHelper.getAppKey(context);

            // 检查接收方的Service配置是否合法
            Intent it = new Intent();
            it.setClassName(action, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // Flag 0 means a disabled target service does not resolve, so a disabled service
            // counts as not valid.
            ResolveInfo ri = pm.resolveService(it, 0);
            boolean isServiceValid = (ri != null);

            // All four conditions must hold. For example, a 24-character key passes the length
            // test, while a 23- or 25-character key makes the method fall through to return null
            // even when the permission is granted and the service resolves.
            if (checkPermission == PackageManager.PERMISSION_GRANTED && isServiceValid && !TextUtils.isEmpty(appKey) && appKey.length() == 24) {
                final PushMessage info = new PushMessage(action, category, appInfo.targetSdkVersion);
                // Overrides the packageName set by the constructor with the target package plus a
                // decoded suffix.
                info.packageName = action + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                return info;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the target package is not installed.
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.toString());
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        // Every path that fails a check or throws ends here.
        return null;
    }

    public static void setComponentsEnabled(Context context, boolean enabled) {
        // The service is chosen by action inside this app's own package and is only toggled if it
        // is a DaemonService subclass.
        setActionServiceEnabled(context, enabled, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), DaemonService.class);

        // Download provider
        setComponentState(context, enabled, DownloadProvider.class);

        // Uses the cached lookup, so if no activity resolved on the first call, later calls never
        // toggle the activities even after that changes.
        if (isActivityPresentCached(context)) {
            setComponentEnabled(context, enabled, DActivity.class);
            try {
                // Loaded with initialize false, so the class's static initializer does not run
                // just to build a ComponentName. If the class is absent, only a debug line is
                // logged, and DActivity has already been toggled by then.
                Class cls = Class.forName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, context.getClassLoader());
                setComponentEnabled(context, enabled, cls);
            } catch (Throwable e) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    /**
     * Sets only an explicit enabled or disabled state, never back to the manifest default. All
     * errors, including a null class, are caught and logged.
     */
    public static void setComponentEnabled(Context context, boolean enabled, Class clazz) {
        try {
            if (context == null) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            PackageManager pm = context.getApplicationContext().getPackageManager();
            if (pm == null) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            final int componentState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            final ComponentName cn = new ComponentName(context, clazz);
            // A component never touched at runtime reports COMPONENT_ENABLED_STATE_DEFAULT. That
            // never equals the target state, so the first call always writes an explicit setting.
            int oldState = pm.getComponentEnabledSetting(cn);
            if (oldState == componentState) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cn.getClassName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enabled + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cn + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + componentState);
            // DONT_KILL_APP keeps the current process running while the change is applied.
            pm.setComponentEnabledSetting(cn, componentState, PackageManager.DONT_KILL_APP);

        } catch (Throwable th) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th.getMessage());
        }
    }

    /**
     * Finds this app's service for the given action and toggles it only if its class extends
     * serviceInherit. Nothing is changed when no service matches or the class check fails.
     */
    public static void setActionServiceEnabled(Context context, final boolean enabled, String action, Class serviceInherit) {
        try {
            if (context == null) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            PackageManager pm = context.getApplicationContext().getPackageManager();
            if (pm == null) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            String packageName = context.getPackageName();
            final int componentState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            Intent interactServiceIntent = new Intent();
            interactServiceIntent.setPackage(packageName);
            interactServiceIntent.setAction(action);
            // 512: also match disabled components
            ResolveInfo resolveInfo = pm.resolveService(interactServiceIntent, 512);
            // Because disabled services are matched as well, a service turned off by an earlier
            // call can still be found here and turned back on.
            if (resolveInfo != null) {
                ServiceInfo si = resolveInfo.serviceInfo;
                if (si == null) {
                    return;// 不应该出现
                }
                String className = si.name;
                if (TextUtils.isEmpty(className)) {
                    return;// 不应该出现
                }
                try {
                    // Uses the caller's class loader and runs the class's static initializer. A
                    // missing class is logged by the ClassNotFoundException handler.
                    Class<?> clazz = Class.forName(className);
                    if (clazz == null) {
                        return;// 不应该出现
                    }
                    // Keeps a service that merely declares the same action, but does not subclass
                    // serviceInherit, from being switched.
                    if (!serviceInherit.isAssignableFrom(clazz)) {
                        Logger2.warn(ByteStringDecoder.decode(new byte[]{-39, 91, -14, 103, -10, 79, -4, 97, -29, 99, -3, 105, -3, 120, -37, 105, -1, 124, -10, 126}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + className + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + serviceInherit.getName());
                        return;
                    }
                    // Built from the resolved ServiceInfo, so the package name comes from the
                    // resolve result rather than from the context.
                    final ComponentName cn = new ComponentName(si.packageName, si.name);
                    Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cn + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + componentState);
                    int oldState = pm.getComponentEnabledSetting(cn);
                    if (oldState == componentState) {
                        Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enabled + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    pm.setComponentEnabledSetting(cn, componentState, PackageManager.DONT_KILL_APP);
                    return;
                } catch (ClassNotFoundException e) {
                    Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + className);
                }
            } else {
                Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable th) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th.getMessage());
        }
    }

    /**
     * The first call decides the result for the rest of the process.
     */
    public static boolean isKeyValidCached(Context context) {
        if (null != keyValid) {
            return keyValid;
        }

        keyValid = isValidAppKey(context);
        return keyValid;
    }

    public static boolean hasActivityForAction(Context context, String action) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(action);
            // The category is this app's package name, so only activities that declare that exact
            // category match.
            intent.addCategory(context.getPackageName());
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            // True when at least one activity matches. A null context or any other error is caught
            // and gives false.
            return ri != null;
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return false;
    }

    /**
     * 检查目标应用中能否解析到导出的、透明主题的 Activity
     *
     * @param packageName 目标应用包名
     * @param useOwnAction 为 false 时改用默认 action 并以包名作 category
     */
    public static boolean checkTranslucentActivity(Context context, String packageName, Intent intent, boolean useOwnAction) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return false;
            }
            // Mutates the caller's Intent. When useOwnAction is false its action is replaced and a
            // category is added, and both changes stay on the object after return.
            intent.setPackage(packageName);
            if (!useOwnAction) {
                intent.setAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.addCategory(packageName);
            }
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri == null) {
                Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + intent);
                return false;
            }
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ri.activityInfo.name
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                    + ri.activityInfo.theme + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ri.activityInfo.exported
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + ri.activityInfo.enabled);
            // The activity must be exported. A whitelisted package passes even if the activity is
            // disabled, while any other package needs it enabled. For example, a disabled exported
            // activity in a non-whitelisted package fails here and returns false.
            if (ri.activityInfo.exported && (!isNotInWhitelist(packageName) || ri.activityInfo.enabled)) {
                // Compares the raw theme resource id. An activity whose declared theme is a
                // different style, even one derived from this one, does not match.
                if (ri.activityInfo.theme != android.R.style.Theme_Translucent_NoTitleBar) {
                    Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ri.activityInfo.name + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    return false;
                }
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + intent);
                return true;
            }
            Logger2.error(ByteStringDecoder.decode(new byte[]{78, 107, 101, 87, 97, 127, 107, 81, 116, 83, 106, 89, 106, 72, 76, 89, 104, 76, 97, 78}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } catch (Throwable e) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
            return false;
        }
    }

    /**
     * The action is decoded on the first call only, because the result is cached in activityFound.
     */
    public static boolean isActivityPresentCached(Context ctx) {
        if (null != activityFound) {
            return activityFound;
        }

        activityFound = hasActivityForAction(ctx, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return activityFound;
    }

    /**
     * Reads the key from the build configuration. The context argument is not consulted, and any
     * exception gives false.
     */
    public static boolean isValidAppKey(Context context) {
        try {
            final String appKey = BuildInfo.AppConfig.appKey;
            // An empty or null key never matches, even though expectedKey is compared with
            // TextUtils.equals.
            if (!TextUtils.isEmpty(appKey)) {
                final String lowerCase = appKey.toLowerCase();
                if (TextUtils.equals(expectedKey, lowerCase)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
        }

        return false;
    }

    /**
     * Returns the inverse of membership, so true means the package is not listed. A log line is
     * written on every call.
     */
    public static boolean isNotInWhitelist(final String packageName) {
        final boolean isInWhitelist = whitelist.contains(packageName);
        Logger2.info(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + packageName + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + !isInWhitelist);
        return !isInWhitelist;
    }

    /**
     * set component state
     *
     * @param enabled is enabled
     */
    public static void setComponentState(Context context, boolean enabled, Class clazz) {
        // Follows the same read-compare-write steps as setComponentEnabled. setComponentsEnabled
        // uses it for DownloadProvider.
        try {
            if (context == null) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            PackageManager pm = context.getApplicationContext().getPackageManager();
            if (pm == null) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            final int componentState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            final ComponentName cn = new ComponentName(context, clazz);
            // As in setComponentEnabled, a component still in the default state always gets an
            // explicit write on the first call.
            int oldState = pm.getComponentEnabledSetting(cn);
            if (oldState == componentState) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cn.getClassName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enabled + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), cn + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + componentState);
            pm.setComponentEnabledSetting(cn, componentState, PackageManager.DONT_KILL_APP);

        } catch (Throwable th) {
            Logger2.error(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + th.getMessage());
        }
    }
}
