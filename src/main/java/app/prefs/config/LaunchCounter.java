package app.prefs.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.util.PackageInfoHelper;
import app.encoding.lookup.SdkFacade;

/**
 * Counts the app's launches and keeps the version code of the launch before, so a start can tell
 * a first launch and an upgrade.
 */
public final class LaunchCounter {
    public static final String PREFS = "launch_counter";
    public static final String KEY_COUNT = "count";
    public static final String KEY_VERSION = "version";
    public static final String KEY_PREVIOUS_VERSION = "previous_version";

    public static SharedPreferences prefs() {
        return SdkFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** One more launch, under the version code installed now. */
    public static synchronized void recordLaunch() {
        SharedPreferences prefs = prefs();
        int current = PackageInfoHelper.getVersionCode(SdkFacade.getContext());
        prefs.edit()
                .putLong(KEY_COUNT, prefs.getLong(KEY_COUNT, 0L) + 1)
                .putInt(KEY_PREVIOUS_VERSION, prefs.getInt(KEY_VERSION, 0))
                .putInt(KEY_VERSION, current)
                .commit();
    }
}
