/*
 * Caches facts about the app's own package in static fields: version code, install and update
 * times, target SDK, a digest of its signatures and a digest of the installed APK file. Lazy
 * getters fill those fields through updateCache, which reads PackageInfo and, while either hash is
 * still null, starts a low-priority thread to compute the missing hashes at most once per
 * 20-minute window. loadSignatureHash and loadApkHash compute their hash on the caller's thread
 * instead. Other methods query arbitrary packages without caching, and installApk launches an
 * install intent whose URI form depends on the target SDK and the device level.
 */
package app.device.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.core.content.FileProvider;

import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

import java.io.File;
import java.security.MessageDigest;

public class PackageInfoHelper {
    public static String installerPackage = null;
    /**
     * 0 means not loaded. getVersionCode only trusts values above 0, so an app whose version code
     * is 0 queries the platform on every call.
     */
    public static int versionCode = 0;
    public static long firstInstallTime = -1;
    public static int targetSdkVersion = -1;
    public static long lastUpdateTime = -1;
    public static String signatureHash = null;
    public static String apkHash = null;
    /**
     * Starts at 0, so the first updateCache call sees a huge elapsed time and passes the 20-minute
     * gate.
     */
    public static long lastCheckTime = 0L;

    public static boolean installApk(Context context, String filePath) {
        return installApk(context, new File(filePath));
    }

    public static final boolean installApk(Context context, File apk) {
        Intent intent = new Intent(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Example paths: target 21 on an API 26 device takes the final else branch (FileProvider
        // URI). Target 28 on API 26 takes the FileProvider branch just below. Target 23 on API 26,
        // or any target on API 23, builds a plain path URI instead.
        if (getTargetSdkVersion(context) != 21 || Build.VERSION.SDK_INT < 24) {
            if (getTargetSdkVersion(context) >= 24 && Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(268435456);
                // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving installer
                // read the content URI.
                intent.addFlags(1);
                try {
                    // The authority is the package name plus a decoded suffix, and it must match a
                    // FileProvider declared by the app. getUriForFile throws when the file lies
                    // outside that provider's configured paths, which lands in the catch.
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), apk), ApkIntentConfig.getMimeType());
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    try {
                        // Repeats the same call once. If it throws again, control falls through to
                        // return false.
                        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), apk), ApkIntentConfig.getMimeType());
                        context.startActivity(intent);
                        return true;
                    } catch (Exception retryError) {
                    }
                }
            } else {
                // This branch starts the activity from the application context, which relies on
                // the new-task flag set on the next line.
                intent.setDataAndType(Uri.parse(ApkIntentConfig.getUriPrefix() + apk.getPath()), ApkIntentConfig.getMimeType());
                intent.setFlags(268435456);
                try {
                    context.getApplicationContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                }
            }
        } else {
            intent.setFlags(268435456);
            intent.addFlags(1);
            try {
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), apk), ApkIntentConfig.getMimeType());
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                try {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}), apk), ApkIntentConfig.getMimeType());
                    context.startActivity(intent);
                    return true;
                } catch (Exception retryError) {
                }
            }
        }
        return false;
    }

    /**
     * Read once and cached. -1 marks the value as not yet loaded.
     */
    public static int getTargetSdkVersion(Context context) {
        if (targetSdkVersion != -1) {
            return targetSdkVersion;
        }
        targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        return targetSdkVersion;
    }

    /**
     * Returns -1 when the package is not installed or the lookup fails.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getVersionCode(Context context) {
        if (versionCode > 0) {
            return versionCode;
        }
        updateCache(context, null);
        return versionCode;
    }

    public static long getFirstInstallTime(Context context) {
        if (firstInstallTime >= 0L) {
            return firstInstallTime;
        }
        updateCache(context, null);
        return firstInstallTime;
    }

    /**
     * True only when the two values SdkFacade returns are equal.
     */
    public static boolean isTimestampMatched() {
        return SdkFacade.getSdkLevel() == SdkFacade.getTimestamp();
    }

    public static String getSignatureHash() {
        return signatureHash;
    }

    public static String getSignatureHashForPackage(Context context, String packageName) {
        try {
            // 64 is PackageManager.GET_SIGNATURES. Without that flag, signatures would be null and
            // this method would return null.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 64);
            return pkgInfo.signatures != null ? hashSignatures(pkgInfo.signatures) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String setSignatureHash(String hash) {
        signatureHash = hash;
        return hash;
    }

    /**
     * Feeds every signature's bytes into one digest in array order and hex-encodes the result. An
     * empty array yields the digest of no input. Any exception, including an unknown algorithm
     * name or a null array, yields null.
     */
    public static String hashSignatures(Signature[] signatures) {
        try {
            MessageDigest digest = MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{-47, -20, -87}, new byte[]{}));
            Signature[] all = signatures;
            int count = signatures.length;

            for(int index = 0; index < count; ++index) {
                Signature sig = all[index];
                digest.update(sig.toByteArray());
            }

            return HexUtils.toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Computes the hash synchronously, then passes the same PackageInfo to updateCache so no
     * second lookup is needed. Because signatureHash is now set, a background thread starts there
     * only if apkHash is still null.
     */
    public static String loadSignatureHash(Context context) {
        if (signatureHash == null) {
            try {
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
                if (pkgInfo != null && pkgInfo.signatures != null) {
                    setSignatureHash(hashSignatures(pkgInfo.signatures));
                    updateCache(context, pkgInfo);
                }
            } catch (Exception e) {
            }
        }

        return signatureHash;
    }

    public static String getApkHash() {
        return apkHash;
    }

    public static String setApkHash(String hash) {
        apkHash = hash;
        return hash;
    }

    public static boolean isSystemPackage(Context context, String packageName) {
        PackageManager pkgManager = context.getPackageManager();

        try {
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(packageName, 0);
            // Flag 1 is ApplicationInfo.FLAG_SYSTEM. A missing package gives false.
            if ((appInfo.flags & 1) == 1) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Hashes the whole APK file at publicSourceDir on the calling thread, so the cost grows with
     * the APK size.
     */
    public static String loadApkHash(Context context) {
        if (apkHash == null) {
            try {
                PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (pkgInfo != null) {
                    apkHash = HexUtils.toHex(DigestUtil.digest(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new File(pkgInfo.applicationInfo.publicSourceDir)));
                    updateCache(context, pkgInfo);
                }
            } catch (Exception e) {
            }
        }

        return apkHash;
    }

    public static long getLastUpdateTime(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (Exception e) {
            return -1L;
        }
    }

    public static long getLastUpdateTime(Context context) {
        if (lastUpdateTime >= 0L) {
            return lastUpdateTime;
        }
        updateCache(context, null);
        return lastUpdateTime;
    }

    /**
     * Synchronized on the class, so the lastCheckTime check and update cannot interleave between
     * two callers.
     */
    public static synchronized void updateCache(Context context, PackageInfo pkgInfo) {
        try {
            if (pkgInfo == null) {
                pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            }

            // The parameter may be reassigned above, so the anonymous Runnable needs this final
            // copy to capture it.
            final PackageInfo infoCopy = pkgInfo;
            versionCode = pkgInfo.versionCode;
            firstInstallTime = pkgInfo.firstInstallTime;
            lastUpdateTime = pkgInfo.lastUpdateTime;
            if (apkHash == null || signatureHash == null) {
                // Missing hashes are computed in the background at most once every 20 minutes
                long elapsed = System.currentTimeMillis() - lastCheckTime;
                // Example: last check at 0 ms, call at 600000 ms gives elapsed 600000, which is
                // below 1200000, so it returns without a thread. At 1300000 ms it proceeds. A
                // negative elapsed value (clock moved back) also proceeds. The three fields above
                // are already updated before this early return.
                if (elapsed < 1200000L && elapsed >= 0L) {
                    return;
                }

                lastCheckTime = System.currentTimeMillis();
                (new Thread(new Runnable() {
                    public void run() {
                        // 10 is Process.THREAD_PRIORITY_BACKGROUND.
                        Process.setThreadPriority(10);
                        if (infoCopy != null) {
                            // When updateCache looked up PackageInfo itself with flags 0,
                            // signatures is null, so only the APK hash is filled here. The
                            // signature hash then comes from loadSignatureHash.
                            if (PackageInfoHelper.getSignatureHash() == null && infoCopy.signatures != null) {
                                PackageInfoHelper.setSignatureHash(PackageInfoHelper.hashSignatures(infoCopy.signatures));
                            }

                            // Checks null again because another path may have stored the hash
                            // since the thread was started.
                            if (PackageInfoHelper.getApkHash() == null && infoCopy.applicationInfo != null) {
                                PackageInfoHelper.setApkHash(HexUtils.toHex(DigestUtil.digest(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new File(infoCopy.applicationInfo.publicSourceDir))));
                            }
                        }

                    }
                })).start();
            }
        } catch (Exception e) {
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        } else {
            ApplicationInfo appInfo = null;

            try {
                // The lookup throws for an unknown package, leaving appInfo null and the result
                // false.
                appInfo = pm.getApplicationInfo(packageName, 0);
            } catch (Exception e) {
            }

            return appInfo != null;
        }
    }

    public static String getInstallerPackage(Context context) {
        if (installerPackage == null) {
            // The platform returns null when no installer is recorded. The field then stays null
            // and is queried again on the next call.
            installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        }

        return installerPackage;
    }

}
