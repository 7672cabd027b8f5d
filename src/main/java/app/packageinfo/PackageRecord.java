package app.packageinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** A package the install prompt is about: where it comes from and how the prompt looks. */
public class PackageRecord {
    public static final int SOURCE_FILE = 1;
    public static final int SOURCE_STORE = 2;
    public static final int SOURCE_GOOGLE_PLAY = 3;
    public static final int SOURCE_WEBVIEW = 4;
    public static final int SOURCE_DEEP_LINK = 5;

    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_PLAIN_ALERT = 1;
    public static final int STYLE_AD_LOADING = 2;

    public String packageName;
    /** The downloaded file's name in the download folder. */
    public String fileName;
    /** Where the package is found when no downloaded file is at hand (a store, page or link). */
    public String fallbackPath;
    public String label;
    public int source;
    /** STYLE_* bits. */
    public int style;

    public PackageRecord(String packageName, String fileName, String fallbackPath, String label, int source, int style) {
        this.packageName = packageName;
        this.fileName = fileName;
        this.fallbackPath = fallbackPath;
        this.label = label;
        this.source = source;
        this.style = style;
    }

    public boolean isPlainAlert() { return (style & STYLE_PLAIN_ALERT) != 0; }

    public boolean isAdLoading() { return (style & STYLE_AD_LOADING) != 0; }

    public boolean isFileSource() { return source == SOURCE_FILE; }

    public boolean isStoreSource() { return source == SOURCE_STORE; }

    public boolean isGooglePlay() { return source == SOURCE_GOOGLE_PLAY; }

    public boolean isWebView() { return source == SOURCE_WEBVIEW; }

    public boolean isDeepLink() { return source == SOURCE_DEEP_LINK; }

    /** The label given, else the one of the installed package, else the package name. */
    public String getLabel(Context context) {
        if (label != null && !label.isEmpty()) return label;
        if (packageName == null) return "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            ApplicationInfo app = info.applicationInfo;
            if (app != null) return String.valueOf(pm.getApplicationLabel(app));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageName;
    }
}
