package core.cache3;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The app's name as the launcher shows it. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static String getLabel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(info.loadLabel(context.getPackageManager()));
    }
}
