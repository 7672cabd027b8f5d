package app.device.util;

/** The data type and URI scheme of the intent that installs an APK file. */
public final class ApkIntentConfig {
    public static String getMimeType() {
        return "application/vnd.android.package-archive";
    }

    public static String getUriPrefix() {
        return "file://";
    }
}
