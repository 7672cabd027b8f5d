package app.account.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

/** The client's identity as the account server is told it: package, version, device and locale. */
public final class ClientInfo {
    public final String packageName;
    public final String appVersion;
    public final String model;
    public final String osVersion;
    public final String language;

    private ClientInfo(Context context) {
        String pkg = context == null ? "" : context.getPackageName();
        String version = "";
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
                version = info.versionName == null ? "" : info.versionName;
            } catch (Exception ignored) {
            }
        }
        packageName = pkg;
        appVersion = version;
        model = Build.MODEL == null ? "" : Build.MODEL;
        osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        language = Locale.getDefault().toLanguageTag();
    }

    public static ClientInfo get(Context context) {
        return new ClientInfo(context);
    }

    /** The values as a url query: package, version, model, os and language. */
    public String toParam() {
        return new Uri.Builder()
                .appendQueryParameter("package", packageName)
                .appendQueryParameter("version", appVersion)
                .appendQueryParameter("model", model)
                .appendQueryParameter("os", osVersion)
                .appendQueryParameter("lang", language)
                .build().getEncodedQuery();
    }
}
