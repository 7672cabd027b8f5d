package app.cache.store2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.List;

import app.encoding.lookup.SdkFacade;
import app.prefs.config.LaunchCounter;

/**
 * The launch facts of this start (read by load() after LaunchCounter counted it), the channel of
 * the APK and the build stamp of the manifest.
 */
public final class CachePrefix {
    public static final String META_BUILD_TIME = "build_time";

    public static volatile long launchCount;
    public static volatile boolean firstLaunch;
    public static volatile boolean upgraded;
    public static volatile long buildTime;

    /** Reads the counts LaunchCounter keeps and the manifest's build stamp. */
    public static void load() {
        SharedPreferences prefs = LaunchCounter.prefs();
        launchCount = prefs.getLong(LaunchCounter.KEY_COUNT, 0L);
        firstLaunch = launchCount <= 1;
        int previous = prefs.getInt(LaunchCounter.KEY_PREVIOUS_VERSION, 0);
        upgraded = previous != 0 && previous != prefs.getInt(LaunchCounter.KEY_VERSION, 0);
        buildTime = 0L;
        Context context = SdkFacade.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                buildTime = meta.getInt(META_BUILD_TIME, 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public static long getBuildTime() {
        return buildTime;
    }

    /** The channel id the app was set up with. */
    public static String getChannelId() {
        return SdkFacade.getChannelId();
    }

    /** The channel written into the APK. */
    public static String getChannelName() {
        return ApkChannelReader.getChannel(SdkFacade.getContext());
    }

    public static long getLaunchCount() {
        return launchCount;
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static boolean isUpgraded() {
        return upgraded;
    }

    /** The further channels written into the APK after its own. */
    public static List<String> getGroupedRequests() {
        return ApkChannelReader.getExtraChannels(SdkFacade.getContext());
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
