package cn.jiguang.common.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util.codec.ByteStringDecoder;
import cn.jiguang.action3.PrefsStore;
import cn.jiguang.common.model.ConnectionInfo;

/**
 * The installed apps as the app-list reports see them: one {@link ConnectionInfo} per package
 * (label, package name, version, app type), the package set last saved, and the helpers that join
 * names and split long report arrays.
 */
public class PackageHelper {
    /** Package names joined in a saved list. */
    public static final String SEPARATOR = ",";
    /** Entries per report part. */
    public static final int CHUNK_SIZE = 50;
    /** Where the package change receiver keeps the package set it saw last (its own key). */
    private static final String SAVED_PACKAGES = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /** 0: user app, 1: system app, 2: updated system app, -1: unknown. */
    public static int getAppType(ApplicationInfo info) {
        if (info == null) {
            return -1;
        }
        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return 2;
        }
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
    }

    public static ApplicationInfo getApplicationInfo2(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Whether this app may see the other installed packages. */
    public static boolean canQueryPackages(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }
        return context.checkCallingOrSelfPermission("android.permission.QUERY_ALL_PACKAGES")
                == PackageManager.PERMISSION_GRANTED;
    }

    private static List<PackageInfo> installed(Context context) {
        try {
            return context.getPackageManager().getInstalledPackages(0);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The installed packages read with the given PackageManager flags; empty when they cannot be read. */
    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        try {
            return context.getPackageManager().getInstalledPackages(flags);
        } catch (Throwable e) {
            return new ArrayList<>();
        }
    }

    /**
     * Fills {@code out} with the installed package names (system apps only when asked) and
     * returns it; null when the package list cannot be read.
     */
    public static Object collectPackageNames(Context context, boolean withSystem, List<String> out) {
        List<PackageInfo> packages = installed(context);
        if (packages == null || packages.isEmpty()) {
            return null;
        }
        for (PackageInfo pi : packages) {
            if (withSystem || getAppType(pi.applicationInfo) == 0) {
                out.add(pi.packageName);
            }
        }
        return out;
    }

    public static ConnectionInfo buildEntry(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return toEntry(pm, pm.getPackageInfo(packageName, 0));
        } catch (Throwable e) {
            return null;
        }
    }

    private static ConnectionInfo toEntry(PackageManager pm, PackageInfo pi) {
        ConnectionInfo info = new ConnectionInfo();
        info.content = pi.packageName;
        info.version = pi.versionName;
        info.code = pi.versionCode;
        ApplicationInfo ai = pi.applicationInfo;
        info.level = getAppType(ai);
        if (ai != null) {
            info.flags = ai.flags;
            CharSequence label = pm.getApplicationLabel(ai);
            info.key = label == null ? "" : label.toString();
        }
        try {
            info.source = pm.getInstallerPackageName(pi.packageName);
        } catch (Throwable ignored) {
        }
        return info;
    }

    /** The installed packages as entries (system apps only when asked). */
    public static List<ConnectionInfo> getEntries(Context context, boolean withSystem) {
        List<ConnectionInfo> entries = new ArrayList<>();
        List<PackageInfo> packages = installed(context);
        if (packages == null) {
            return entries;
        }
        PackageManager pm = context.getPackageManager();
        for (PackageInfo pi : packages) {
            if (withSystem || getAppType(pi.applicationInfo) == 0) {
                entries.add(toEntry(pm, pi));
            }
        }
        return entries;
    }

    /** The installed packages by package name. */
    public static Map<String, ConnectionInfo> getEntryMap(Context context) {
        Map<String, ConnectionInfo> map = new HashMap<>();
        for (ConnectionInfo info : getEntries(context, true)) {
            map.put(info.content, info);
        }
        return map;
    }

    /** The package set saved last; empty when none was saved. */
    public static Set<String> getPackageSet(Context context) {
        Set<String> set = new LinkedHashSet<>();
        String saved = PrefsStore.getString(context, SAVED_PACKAGES);
        if (!TextUtils.isEmpty(saved)) {
            for (String name : saved.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(name)) {
                    set.add(name);
                }
            }
        }
        return set;
    }

    public static String joinPackageNames(List<ConnectionInfo> entries) {
        List<String> names = new ArrayList<>();
        if (entries != null) {
            for (ConnectionInfo info : entries) {
                names.add(info.content);
            }
        }
        return TextUtils.join(SEPARATOR, names);
    }

    public static String joinStrings(Set<String> names) {
        return names == null ? "" : TextUtils.join(SEPARATOR, names);
    }

    /** Splits a report array into parts of at most {@link #CHUNK_SIZE} entries. */
    public static ArrayList<JSONArray> splitIntoChunks(JSONArray array) {
        ArrayList<JSONArray> chunks = new ArrayList<>();
        if (array == null) {
            return chunks;
        }
        JSONArray current = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            current.put(array.opt(i));
            if (current.length() >= CHUNK_SIZE) {
                chunks.add(current);
                current = new JSONArray();
            }
        }
        if (current.length() > 0) {
            chunks.add(current);
        }
        return chunks;
    }
}
