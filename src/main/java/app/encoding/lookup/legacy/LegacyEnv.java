package app.encoding.lookup.legacy;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.store2.IAppInfo;
import app.encoding.lookup.ContextProvider;

/**
 * What ContextProvider was started with: the app info (set by its init), the delegate that
 * answers and watches config values, the launcher of the SDK's screens, and the listeners.
 */
public final class LegacyEnv {

    /** Answers config values and tells their changes; set by the host of the SDK. */
    public interface ConfigDelegate {
        String getValue(String key, String defaultValue);

        String getValue(String fileName, String key, String defaultValue);

        void subscribe(ContextProvider.MapCallback callback, String... names);

        void subscribe(ContextProvider.StringCallback callback, String... keys);
    }

    /** Starts the named screen of the SDK with the given type and data. */
    public interface ActivityLauncher {
        void launch(String className, int type, Bundle data);
    }

    /** A listener of the SDK's environment. */
    public interface Listener {
    }

    private static volatile IAppInfo appInfo;
    private static volatile ConfigDelegate delegate;
    private static volatile ActivityLauncher launcher;
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private LegacyEnv() {
    }

    /** The app info ContextProvider's init set; null before it. */
    public static IAppInfo getInstance() {
        return appInfo;
    }

    public static void setAppInfo(IAppInfo info) {
        appInfo = info;
    }

    public static ConfigDelegate getDelegate() {
        return delegate;
    }

    public static void setDelegate(ConfigDelegate configDelegate) {
        delegate = configDelegate;
    }

    public static ActivityLauncher getActivityLauncher() {
        return launcher;
    }

    public static void setActivityLauncher(ActivityLauncher activityLauncher) {
        launcher = activityLauncher;
    }

    public static void register(Listener listener) {
        listeners.add(listener);
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }
}
