/*
 * Static helpers used by the download library to inspect installed packages and APK archives,
 * compare version strings, query storage space, build launch intents and handle JSON and small
 * checks. Most lookups go through the platform PackageManager, on a passed Context or on the
 * global one from DownloadGlobals. The install-state checks chain together: isModelInstalled and
 * isAdModelInstalled call getPackageState, which calls isVersionSatisfied, which falls back to
 * compareVersion. Most methods catch failures and return a neutral value such as null, false, -1
 * or a caller-given default, so callers must treat those as "unknown". No method here keeps state
 * between calls.
 */
package com.ss.android.downloadlib.installhook;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ss.android.download.api.config.DownloadSettingConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.cache.InstallCheckResult;
import com.ss.android.socialbase.appdownloader.DownloadInstaller;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class PackageUtils {
    public static Object[] EMPTY_OBJECTS = new Object[0];
    public static Object[] objectPool = new Object[73];
    /**
     * Lowercase hexadecimal digits, indexed by nibble value 0 to 15.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    public static String cachedValue = null;

    /**
     * Returns null when the package manager has no launch intent for the package. Otherwise it
     * adjusts the intent in place before returning it.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return null;
        }
        // Adds the category only when it is absent, so repeated calls never stack duplicates.
        if (!intent.hasCategory(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            intent.addCategory(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Clears only the package restriction; the component set by the package manager stays on
        // the intent.
        intent.setPackage(null);
        intent.addFlags(2097152);
        intent.addFlags(268435456);
        return intent;
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating. For example, 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, so 28; 3dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) ((dpVal * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Returns 1, 0 or -1, or -2 when either string is empty or any part fails integer parsing.
     * Parts are compared as numbers, not text, so parts [1,3] against [1,10] give 3 - 10 = -7 and
     * the result is -1.
     */
    public static int compareVersion(String versionA, String versionB) {
        try {
            if (TextUtils.isEmpty(versionA) || TextUtils.isEmpty(versionB)) {
                return -2;
            }
            if (versionA.equals(versionB)) {
                return 0;
            }
            String[] arraysA = versionA.split(ByteStringDecoder.decode(new byte[]{85, 5}, new byte[]{}));
            String[] arraysB = versionB.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            int subtraction = 0;
            int index = 0;
            // Walks only the shared prefix first, stopping at the first part that differs.
            int length = Math.min(arraysA.length, arraysB.length);
            while (true) {
                if (index >= length) {
                    break;
                }
                subtraction = Integer.parseInt(arraysA[index]) - Integer.parseInt(arraysB[index]);
                if (subtraction != 0) {
                    break;
                }
                index++;
            }
            // Equal prefixes: the longer side wins only if one of its extra parts is above zero.
            // So parts [1,2,0] against [1,2] return 0, while [1,2,1] against [1,2] return 1.
            if (subtraction == 0) {
                while (index < arraysA.length) {
                    if (Integer.parseInt(arraysA[index]) > 0) {
                        return 1;
                    }
                    index++;
                }
                while (index < arraysB.length) {
                    if (Integer.parseInt(arraysB[index]) > 0) {
                        return -1;
                    }
                    index++;
                }
                return 0;
            }
            return subtraction > 0 ? 1 : -1;
        } catch (Exception e) {
            return -2;
        }
    }

    /**
     * Any failure while resolving the external storage root returns defaultValue.
     */
    public static long getExternalAvailableSpace(long defaultValue) {
        try {
            return getAvailableSpace(Environment.getExternalStorageDirectory(), defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Returns -1 for a null path, when the API level is below 18 (the total is not read), or when
     * StatFs fails.
     */
    public static long getTotalSpace(File pathParent) {
        if (pathParent == null) {
            return -1L;
        }
        long availableSpaceBytes = -1;
        try {
            StatFs stat = new StatFs(pathParent.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= 18) {
                availableSpaceBytes = stat.getTotalBytes();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return availableSpaceBytes;
    }

    /**
     * Returns defaultValue for a null path or when the library lookup throws.
     */
    public static long getAvailableSpace(File pathParent, long defaultValue) {
        if (pathParent == null) {
            return defaultValue;
        }
        long availableSpaceBytes = defaultValue;
        try {
            availableSpaceBytes = DownloadUtils.getAvailableSpaceBytes(pathParent.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return availableSpaceBytes;
    }

    public static long getJsonLong(JSONObject json, String key) {
        return com.ss.android.download.api.util.CommonUtils.getJsonLong(json, key);
    }

    /**
     * Looks up the download record by the model's download id, then parses package info from the
     * saved file at its save path and name. A null model, a missing record or any Throwable gives
     * null.
     */
    public static PackageInfo getDownloadPackageInfo(AdDownloadInfo model) {
        if (model == null) {
            return null;
        }
        DownloadInfo dInfo = Downloader.getInstance(DownloadGlobals.getContext()).getDownloadInfo(model.getDownloadId());
        if (dInfo == null) {
            return null;
        }
        try {
            return DownloadInstaller.getPackageInfoFromPath(DownloadGlobals.getContext(), dInfo, dInfo.getSavePath(), dInfo.getName());
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Pointing sourceDir and publicSourceDir at the archive lets loadIcon read the icon from the
     * APK file itself, since the package is not installed from that path.
     */
    public static Drawable getArchiveIcon(Context context, String apkPath) {
        if (context != null && !TextUtils.isEmpty(apkPath)) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
            if (pkgInfo == null) {
                return null;
            }
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                return appInfo.loadIcon(packageManager);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * On an empty package name, or when the lookup throws (for example, the package is not
     * installed), the result is returned exactly as constructed. When found, the state is
     * INSTALLED, downgraded to INSTALLED_LOW_VERSION only if the global setting enables version
     * checks and isVersionSatisfied fails.
     */
    public static InstallCheckResult getPackageState(String packageName, int targetVersionCode, String targetVersionName) {
        InstallCheckResult result = new InstallCheckResult();
        if (TextUtils.isEmpty(packageName)) {
            return result;
        }
        try {
            PackageInfo packageInfo = DownloadGlobals.getContext().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                result.setVersionCode(packageInfo.versionCode);
                result.setInstallState(InstallCheckResult.INSTALLED);
                DownloadSettingConfig downloaderItemActionSetting = DownloadGlobals.getDownloadSettingConfig();
                if (downloaderItemActionSetting != null && downloaderItemActionSetting.isVersionCheckEnabled() && !isVersionSatisfied(packageInfo.versionCode, targetVersionCode, packageInfo.versionName, targetVersionName)) {
                    result.setInstallState(InstallCheckResult.INSTALLED_LOW_VERSION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @NonNull
    public static <T> T firstNonNull(T... objectList) {
        if (objectList == null) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        for (T object : objectList) {
            if (object != null) {
                return object;
            }
        }
        throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Cuts by String length in UTF-16 chars, despite the parameter name. A limit of 0 returns an
     * empty string even for a null name, and null or empty names are otherwise returned as given.
     */
    public static String truncate(String name, int maxBytes) {
        if (maxBytes == 0) {
            return "";
        }
        return (TextUtils.isEmpty(name) || name.length() <= maxBytes) ? name : name.substring(0, maxBytes);
    }

    public static String joinStrings(String... strings) {
        return com.ss.android.download.api.util.CommonUtils.joinStrings(strings);
    }

    @NonNull
    public static JSONObject ensureJsonObject(JSONObject jsonObject) {
        return com.ss.android.download.api.util.CommonUtils.ensureJsonObject(jsonObject);
    }

    public static JSONObject mergeJson(JSONObject target, JSONObject extra) {
        return com.ss.android.download.api.util.CommonUtils.mergeJson(target, extra);
    }

    @NonNull
    public static JSONObject mergeJsons(JSONObject... jsons) {
        return com.ss.android.download.api.util.CommonUtils.mergeJsons(jsons);
    }

    /**
     * Silently ignores a null object or an empty key. putOpt also does nothing when value is null,
     * so existing entries are not removed.
     */
    public static void putJsonSafely(JSONObject json, String name, Object value) {
        if (json == null || TextUtils.isEmpty(name)) {
            return;
        }
        try {
            json.putOpt(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * An unset target (code 0 and empty name) always passes. A positive target code passes when
     * the current code reaches it; otherwise the names decide. For example, target 120 with
     * current 125 passes. Current 110 falls through to compareVersion, and empty names there yield
     * -2, so it fails.
     */
    public static boolean isVersionSatisfied(int curVersionCode, int targetVersionCode, String curVersionName, String targetVersionName) {
        if (targetVersionCode == 0 && TextUtils.isEmpty(targetVersionName)) {
            return true;
        }
        if (targetVersionCode > 0 && curVersionCode >= targetVersionCode) {
            return true;
        }
        return compareVersion(curVersionName, targetVersionName) >= 0;
    }

    /**
     * Unlike canResolveIntent, any exception here, including a null context or intent, returns
     * false.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        try {
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 65536);
            return (resolveInfos == null || resolveInfos.isEmpty()) ? false : true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True only when the archive exists, parses, declares exactly expectedPkgName and has the same
     * version code as the installed copy. An uninstalled package gives false.
     */
    public static boolean isArchiveMatchingInstalled(Context context, String apkPath, String expectedPkgName) {
        PackageInfo installedInfo;
        if (context == null || TextUtils.isEmpty(apkPath) || TextUtils.isEmpty(expectedPkgName)) {
            return false;
        }
        try {
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                return false;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
            if (archiveInfo == null || !archiveInfo.packageName.equals(expectedPkgName)) {
                return false;
            }
            int archiveVersionCode = archiveInfo.versionCode;
            try {
                installedInfo = pm.getPackageInfo(expectedPkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                installedInfo = null;
            }
            if (installedInfo == null || archiveVersionCode != installedInfo.versionCode) {
                return false;
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Delegates to getPackageState with the model's package name, version code and version name.
     */
    public static boolean isModelInstalled(DownloadModel downloadModel) {
        if (downloadModel == null) {
            return false;
        }
        return getPackageState(downloadModel.getPackageName(), downloadModel.getVersionCode(), downloadModel.getVersionName()).isInstalled();
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Treats two nulls, or the same array, as equal, and compares element by element. A null slot
     * matches only a null slot in the other array.
     */
    public static boolean areSignaturesEqual(Signature[] sigA, Signature[] sigB) {
        if (sigA == sigB) {
            return true;
        }
        if (sigA == null || sigB == null) {
            return false;
        }
        if (sigA.length != sigB.length) {
            return false;
        }
        for (int index = 0; index < sigA.length; index++) {
            if ((sigA[index] == null && sigB[index] != null) || (sigA[index] != null && !sigA[index].equals(sigB[index]))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null context falls back to the global one. Any lookup exception, including package not
     * found, gives false.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (context == null) {
            context = DownloadGlobals.getContext();
        }
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(pkgName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns -1 for missing input or when the package is not installed.
     */
    public static int getVersionCode(Context context, String pkgName) {
        PackageInfo pkgInfo;
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return -1;
        }
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            pkgInfo = null;
        }
        return pkgInfo != null ? pkgInfo.versionCode : -1;
    }

    @NonNull
    public static HashMap<String, String> jsonToMap(JSONObject jsonObject) {
        String key;
        HashMap<String, String> map = new HashMap<>();
        if (jsonObject != null) {
            try {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    key = iterator.next();
                    map.put(key, jsonObject.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    @SuppressLint({"MissingPermission"})
    public static void bringAppToFront() {
        try {
            if (!DownloadGlobals.getPermissionChecker().hasPermission(DownloadGlobals.getContext(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }
            ActivityManager am = (ActivityManager) DownloadGlobals.getContext().getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(20);
            Iterator<ActivityManager.RunningTaskInfo> it = taskList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ActivityManager.RunningTaskInfo task = it.next();
                // A task with a null top activity throws here; the outer catch ends the scan
                // without moving any task.
                if (DownloadGlobals.getContext().getPackageName().equals(task.topActivity.getPackageName())) {
                    am.moveTaskToFront(task.id, 1);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context falls back to the global one. Exceptions from the query are not caught and
     * reach the caller.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        if (context == null) {
            context = DownloadGlobals.getContext();
        }
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 65536);
        return infos != null && infos.size() > 0;
    }

    /**
     * Same check as isModelInstalled, using the ad record's package name, version code and version
     * name value.
     */
    public static boolean isAdModelInstalled(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        return getPackageState(adInfo.getPackageName(), adInfo.getVersionCode(), adInfo.getVersionNameValue()).isInstalled();
    }

    public static boolean isFilePresent(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Builds a path from the grandparent of the app's external files directory plus the package
     * name. For example, a files directory /x/y/files gives /x/pkg. The result is logged and
     * returned without checking that it exists.
     */
    public static File getExternalApkFile(Context context, String packageName) {
        File file = context.getExternalFilesDir(null);
        File parentFile = file.getParentFile();
        String parentPath = parentFile != null ? parentFile.getParent() : null;
        File externalApk = new File(parentPath + File.separator + packageName);
        String digest = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        Logger.d(digest, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + externalApk.toString());
        return externalApk;
    }

    public static Drawable getAppIcon(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return null;
        }
        try {
            Drawable loadIcon = context.getPackageManager().getApplicationInfo(pkgName, 0).loadIcon(context.getPackageManager());
            return loadIcon;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @WorkerThread
    public static boolean isLocalApkNewer(String pkgName) {
        Context context = DownloadGlobals.getContext();
        if (TextUtils.isEmpty(pkgName) || !isPackageInstalled(context, pkgName)) {
            return false;
        }
        int targetApiVersion = context.getApplicationInfo().targetSdkVersion;
        // When this setting is 0 on API 29 or above and the app runs under scoped storage (target
        // 29 without legacy storage, or any higher target), the file check is skipped and true is
        // returned.
        if (DownloadGlobals.getSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == 0 && Build.VERSION.SDK_INT >= 29 && ((targetApiVersion == 29 && !Environment.isExternalStorageLegacy()) || targetApiVersion > 29)) {
            return true;
        }
        try {
            // The external-storage-root path is used unless the device and target SDK are both 29
            // or above and a second setting equals 1; only then is the getExternalApkFile location
            // used.
            File localApkFile = (Build.VERSION.SDK_INT < 29 || context.getApplicationInfo().targetSdkVersion < 29 || DownloadGlobals.getSettings().optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) != 1) ? new File(Environment.getExternalStorageDirectory().getPath(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + pkgName) : getExternalApkFile(context, pkgName);
            if (!localApkFile.exists()) {
                return false;
            }
            long modifyTime = FileTimeUtils.getModifyTime(localApkFile);
            PackageInfo localPkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return localPkgInfo != null && localPkgInfo.lastUpdateTime < modifyTime;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * True when the archive's package is installed with a version code at least as high as the
     * archive's. For example, archive 5 with installed 5 is true, and archive 6 with installed 5
     * is false. A missing file, a parse failure or an uninstalled package all give false.
     */
    public static boolean isArchiveVersionNotNewer(Context context, String apkPath) {
        PackageInfo installedInfo;
        if (context == null || apkPath == null || TextUtils.isEmpty(apkPath)) {
            return false;
        }
        try {
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                return false;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
            if (archiveInfo == null) {
                return false;
            }
            String archivePkg = archiveInfo.packageName;
            int archiveVersionCode = archiveInfo.versionCode;
            try {
                installedInfo = pm.getPackageInfo(archivePkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                installedInfo = null;
            }
            if (installedInfo == null || archiveVersionCode > installedInfo.versionCode) {
                return false;
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Requests package info with flag 64 and returns its signatures field. Any Throwable,
     * including a null context or unknown package, gives null.
     */
    public static Signature[] getInstalledSignatures(Context context, String packageName) {
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName, 64);
        } catch (Throwable e) {
            e.printStackTrace();
            pi = null;
        }
        if (pi != null) {
            return pi.signatures;
        }
        return null;
    }

    /**
     * Same as getInstalledSignatures, but reads the signatures from an uninstalled APK file at
     * apkPath.
     */
    public static Signature[] getArchiveSignatures(Context context, String apkPath) {
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageArchiveInfo(apkPath, 64);
        } catch (Throwable e) {
            e.printStackTrace();
            pi = null;
        }
        if (pi != null) {
            return pi.signatures;
        }
        return null;
    }
}
