/*
 * Keeps a short-lived, oldest-first list of apps reported as installed, and matches an ad download
 * against them by a ranked set of rules. addInstalledApp reads the package's version and label
 * from PackageManager and appends a snapshot stamped with the current time. removeInstalledApp
 * drops one entry by package name. The public list operations begin by evicting entries older than
 * thirty minutes, and iteration or changes to the list synchronize on the list itself.
 * matchInstalledApp scans the list once, keeps one candidate per match kind, and returns the
 * best-ranked kind with its code from matchCodes.
 */
package com.ss.android.downloadlib.addownload.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.installhook.PackageUtils;

import java.util.Iterator;
import java.util.LinkedList;

import app.util.codec.StringDecoder;

public class InstalledAppMatcher {

    /**
     * isSimilarName never counts these tokens toward similarity. When one appears in the first
     * name, it only moves the position in the second name forward, and only if the same stop word
     * sits there.
     */
    public static final String[] stopWords = {StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),};
    // 匹配类型
    public static final int[] matchCodes = {
            3101,    // APP 名称精确匹配
            3102,  // APP 名称包含匹配
            3103,    // APP 包名包含匹配
            3201,      // APP 包名字符重复匹配
            3202,    // APP 版本名匹配
            3203,     // APP 版本号匹配
    };

    /**
     * Ordered oldest first because addInstalledApp appends entries stamped with the current time;
     * evictExpired depends on this order.
     */
    public final LinkedList<AppInfo> installedApps = new LinkedList<>();

    /**
     * Created lazily with double-checked locking. The volatile instance field keeps other threads
     * from seeing a partly built object.
     */
    public static InstalledAppMatcher getInstance() {
        if (instance == null) {
            synchronized (InstalledAppMatcher.class) {
                if (instance == null) {
                    instance = new InstalledAppMatcher();
                }
            }
        }
        return instance;
    }

    public static volatile InstalledAppMatcher instance;

    /**
     * Splits both names on the same separator and walks the first name's tokens, looking for each
     * one in the second name from a moving position. Two equal tokens in total make the names
     * similar. Any throwable, such as from a null name, gives false.
     */
    public static boolean isSimilarName(String s1, String s2) {
        try {
            String[] array1 = s1.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String[] array2 = s2.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (array1.length == 0 || array2.length == 0) {
                return false;
            }
            int pos = 0;
            int sameCount = 0;

            for (String s : array1) {

                boolean stopWord = false;

                for (String stopWord2 : stopWords) {

                    if (stopWord2.equals(s)) {
                        stopWord = true;
                        if (pos < array2.length && stopWord2.equals(array2[pos])) {
                            pos++;
                        }
                        break;
                    }
                }
                if (!stopWord) {
                    // 停顿词不进行相似匹配
                    int tempPos = pos;
                    // tempPos moves forward only when the match sits right at the start position.
                    // After the scan, pos is set just past a leading match, or back to where it
                    // began. Example: tokens [a, b] against [a, b]: a matches at 0, so tempPos
                    // becomes 1 and sameCount 1; b then matches at 1, sameCount reaches 2, and the
                    // method returns true.
                    for (; pos < array2.length; pos++) {
                        if (s.equals(array2[pos])) {
                            if (pos == tempPos) {
                                tempPos++;
                            }
                            sameCount++;
                            if (sameCount >= 2) {
                                return true;
                            }
                        }
                    }
                    pos = tempPos;
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Counts expired entries from the head and stops at the first entry still within the limit,
     * then removes that many from the front. The limit is 30 * 60 * 1000 = 1,800,000 milliseconds.
     */
    private void evictExpired() {
        long now = System.currentTimeMillis();
        synchronized (installedApps) {
            int removeCount = 0;
            for (AppInfo info : installedApps) {
                if ((now - info.installTime) > 30 * 60 * 1000L) {
                    removeCount++;
                } else {
                    break;
                }
            }

            while (removeCount > 0) {
                installedApps.removeFirst();
                removeCount--;
            }
        }
    }

    /**
     * installTime is the moment of this query, not the system's install time. An uninstalled
     * package makes getPackageInfo throw; that and any other failure here are caught and give
     * null.
     */
    private AppInfo queryAppInfo(String packageName) {
        try {
            Context context = DownloadGlobals.getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return new AppInfo(
                        packageName,
                        packageInfo.versionCode,
                        packageInfo.versionName,
                        (String) pm.getApplicationLabel(packageInfo.applicationInfo),
                        System.currentTimeMillis()
                );
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the oldest remaining entry whose recorded time exceeds the value of the record's
     * getDownloadedBytes(), or null when there is none.
     */
    public AppInfo findInstalledAppAfter(AdDownloadInfo downloadInfo) {

        if (downloadInfo == null)
            return null;

        evictExpired();

        long downloadFinishTime = downloadInfo.getDownloadedBytes();
        synchronized (installedApps) {
            for (AppInfo info : installedApps) {
                if (info.installTime > downloadFinishTime) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Eviction runs even for an empty name. A package that PackageManager cannot resolve adds
     * nothing, and repeated calls for one package add separate entries.
     */
    public void addInstalledApp(String pkgName) {
        evictExpired();

        if (TextUtils.isEmpty(pkgName))
            return;

        AppInfo appInfo = queryAppInfo(pkgName);

        if (appInfo != null) {
            synchronized (installedApps) {
                installedApps.add(appInfo);
            }
        }
    }

    /**
     * An immutable snapshot. versionName and appLabel are lowercased here so they compare with the
     * lowercased ad-side values.
     */
    public static class AppInfo {

        private AppInfo(String packageName, int versionCode, String versionName, String appLabel, long installTime) {
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.versionName = versionName != null ? versionName.toLowerCase() : null;
            this.appLabel = appLabel != null ? appLabel.toLowerCase() : null;
            this.installTime = installTime;
        }

        public final String packageName;
        public final String versionName;
        public final int versionCode;
        public final long installTime;

        // 应用名
        public final String appLabel;

    }

    /**
     * 在 adDownloadInfo 之后安装的应用中查找匹配项
     *
     * @return 匹配到的应用及匹配类型, 无匹配时为 null
     */
    public Pair<InstalledAppMatcher.AppInfo, Integer> matchInstalledApp(AdDownloadInfo adDownloadInfo) {

        if (adDownloadInfo == null)
            return null;

        try {

            evictExpired();

            if (installedApps.isEmpty())
                return null;

            String appName = adDownloadInfo.getAppName();
            String packageName = adDownloadInfo.getPackageName();
            String versionName = adDownloadInfo.getVersionNameValue();
            int versionCode = adDownloadInfo.getVersionCode();

            // One slot per matchCodes entry, index for index: exact app name, name containment,
            // package containment, similar package tokens, version name and version code.
            AppInfo[] matchedInstalledApps = new AppInfo[matchCodes.length];

            synchronized (installedApps) {

                // 这里进行从旧到新的遍历
                PackageInfo packageInfo = null;
                for (AppInfo app : installedApps) {
                    // 无效的顺序
                    if (app.installTime < adDownloadInfo.getDownloadedBytes()) {
                        continue;
                    }

                    // 应用名匹配
                    if (TextUtils.isEmpty(appName)) {
                        // Missing ad-side values are filled from
                        // PackageUtils.getDownloadPackageInfo. That lookup runs when first needed
                        // and again only while it has returned null. A value once filled stays for
                        // the rest of the scan.
                        if (packageInfo == null) {
                            packageInfo = PackageUtils.getDownloadPackageInfo(adDownloadInfo);
                        }
                        if (packageInfo != null) {
                            try {
                                appName = (String) DownloadGlobals.getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                            } catch (Throwable ex) {

                            }
                        }
                    }

                    if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(app.appLabel)) {
                        appName = appName.toLowerCase();
                        // 精确名称匹配
                        if (appName.equals(app.appLabel)) {
                            matchedInstalledApps[0] = app;
                            break;
                        }
                        // 名字的包含匹配
                        else if (appName.contains(app.appLabel) || app.appLabel.contains(appName)) {
                            // Breaking here stops the scan. So when an older app's label merely
                            // contains the ad's name, or the other way round, a newer app with the
                            // exact name is never reached.
                            matchedInstalledApps[1] = app;
                            break;
                        }
                    }

                    // 包名匹配
                    if (TextUtils.isEmpty(packageName)) {
                        if (packageInfo == null) {
                            packageInfo = PackageUtils.getDownloadPackageInfo(adDownloadInfo);
                        }
                        if (packageInfo != null) {
                            packageName = packageInfo.packageName;
                        }
                    }

                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(app.packageName)) {
                        packageName = packageName.toLowerCase();

                        // 名字的包含匹配
                        if (packageName.contains(app.packageName) || app.packageName.contains(packageName)) {
                            // This also ends the scan, and it outranks any candidates already in
                            // slots 3 to 5. Example: an older app fills slot 4, then a newer app's
                            // package contains the ad's package, and the method returns that app
                            // with 3103.
                            matchedInstalledApps[2] = app;
                            break;
                        }

                        // Once a similar-package candidate exists, later apps with package names
                        // on both sides skip the version checks as well.
                        if (matchedInstalledApps[3] != null) {
                            continue;
                        }

                        // 名字的相似匹配
                        if (isSimilarName(packageName, app.packageName)) {
                            matchedInstalledApps[3] = app;
                            continue;
                        }

                    }

                    // 版本名匹配
                    if (matchedInstalledApps[4] != null) {
                        // Once a version-name candidate exists, later apps skip the version-code
                        // check too.
                        continue;
                    }

                    if (TextUtils.isEmpty(versionName)) {
                        if (packageInfo == null) {
                            packageInfo = PackageUtils.getDownloadPackageInfo(adDownloadInfo);
                        }
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName;
                        }
                    }

                    if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(app.versionName)) {
                        versionName = versionName.toLowerCase();
                        if (versionName.equals(app.versionName)) {
                            matchedInstalledApps[4] = app;
                            continue;
                        }
                    }

                    // 版本号匹配
                    if (matchedInstalledApps[5] == null) {

                        // A version code of 0 or below counts as unknown and is replaced from the
                        // package info when one is available. The first app whose code equals it
                        // fills the last slot.
                        if (versionCode <= 0) {
                            if (packageInfo == null) {
                                packageInfo = PackageUtils.getDownloadPackageInfo(adDownloadInfo);
                            }
                            if (packageInfo != null) {
                                versionCode = packageInfo.versionCode;
                            }
                        }

                        if (versionCode == app.versionCode) {
                            matchedInstalledApps[5] = app;
                        }
                    }

                }

            }

            // The lowest filled index wins, whatever order the apps were found in.
            for (int i = 0; i < matchedInstalledApps.length; i++) {
                if (matchedInstalledApps[i] != null) {
                    return new Pair<>(matchedInstalledApps[i], matchCodes[i]);
                }
            }

        } catch (Throwable e) {
            // Any throwable while matching is printed and gives null, dropping candidates found so
            // far.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Removes only the first entry with that package. Duplicates added by repeated addInstalledApp
     * calls stay until they are evicted.
     */
    public void removeInstalledApp(String pkgName) {
        evictExpired();

        if (TextUtils.isEmpty(pkgName))
            return;

        synchronized (installedApps) {

            Iterator<AppInfo> it = installedApps.iterator();
            while (it.hasNext()) {

                if (pkgName.equals(it.next().packageName)) {
                    it.remove();
                    break;
                }
            }

        }

    }

}
