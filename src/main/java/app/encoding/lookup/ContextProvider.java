/*
 * Static accessors that forward to the LegacyEnv singleton and its static hooks, to SdkFacade, or
 * straight to the Android platform, with no state of their own. Configuration reads and
 * subscriptions go through the LegacyEnv config delegate when one is installed. Without a
 * delegate, reads fall back to the caller's default or to a properties file in the assets, and
 * subscriptions are dropped. Both init overloads install the shared DefaultAppInfo instance into
 * LegacyEnv and then initialize it.
 */
package app.encoding.lookup;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import app.http.client.ClientConfigurer;
import app.encoding.lookup.legacy.LegacyEnv;
import app.device.util.IoUtils;
import android.os.Build;
import app.time.NetworkUtils;
import app.cache.store2.DefaultAppInfo;
import app.encoding.lookup.tables.StringLookupTable;

/**
 * Static facade for SDK configuration and context.
 * Provides access to application context, platform information, and configuration.
 */
public class ContextProvider {

    public static Context getContext() {
        return SdkFacade.getContext();
    }

    public static String getPlatformName() {
        return LegacyEnv.getInstance().getChannel();
    }

    public static String getAppName() {
        return SdkFacade.getAppName();
    }

    public static int getSdkVersion() {
        // This is the API level of the device's operating system, not a version of this library or
        // of the app.
        return Build.VERSION.SDK_INT;
    }

    public static long getBuildNumber() {
        return LegacyEnv.getInstance().getVersionCode();
    }

    public static boolean isMainThread() {
        // myLooper() is null on a thread that never prepared a Looper, so such background threads
        // also get false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static long getUpdateTime() {
        return LegacyEnv.getInstance().getLastUpdateTime();
    }

    public static long getBuildTimeValue() {
        return LegacyEnv.getInstance().getBuildTime();
    }

    public static long getTimestamp() {
        return SdkFacade.getTimestamp();
    }

    public static int getVersionCode() {
        return SdkFacade.getVersionCode();
    }

    public static String getVersionName2() {
        return SdkFacade.getVersionName2();
    }

    public static String getChannelId2() {
        return SdkFacade.getChannelId2();
    }

    public static List<String> getNameList() {
        return LegacyEnv.getInstance().getGroupedRequests();
    }

    public static boolean isTestMode() {
        return SdkFacade.isTestMode();
    }

    public static boolean isDebugEnabled() {
        return LegacyEnv.getInstance().isDebug();
    }

    public static boolean isReleaseBuild() {
        // Reads the same LegacyEnv flag as isDebugEnabled, so the two always return opposite
        // values.
        return !LegacyEnv.getInstance().isDebug();
    }

    public static boolean isFlagSet() {
        return SdkFacade.isFlagEnabled();
    }

    public static boolean isFeatureOn() {
        return StringLookupTable.isEnabled();
    }

    public static boolean isOnline() {
        // Depends on getContext(), so the context held by SdkFacade must already be available.
        return NetworkUtils.isNetworkConnected(getContext());
    }

    public static String getAppSecret() {
        // Read through SdkFacade's generic config lookup; the second argument is returned when the
        // key has no value.
        return SdkFacade.getConfig("app_secret", "");
    }

    public static String getAppId() {
        return LegacyEnv.getInstance().getAppId();
    }

    /**
     * Callback receiving a name and a map of values.
     */
    public interface MapCallback {

        void onResult(String namespace, Map<String,String> updates);
    }

    /**
     * Callback receiving a single string value.
     */
    public interface StringCallback {

        void onResult(String parameters);
    }

    public static Application getApplication(){
        return SdkFacade.getApplication();
    }

    public static ClientConfigurer defaultZeusConfig(){
        return null;
    }

    /**
     * Looks up a value through the configured delegate, falling back to the default.
     */
    public static String getValue(String key, String defaultValue) {
        LegacyEnv.ConfigDelegate delegate = LegacyEnv.getDelegate();
        if (delegate != null) {
            // The delegate also receives the default, so what comes back on a missing key is
            // decided by the delegate.
            return delegate.getValue(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Looks up a value through the configured delegate; without one, reads it
     * from a properties file in the assets.
     */
    public static String getValue(String fileName, String key, String defaultValue) {
        LegacyEnv.ConfigDelegate delegate = LegacyEnv.getDelegate();
        if (delegate != null) {
            return delegate.getValue(fileName, key, defaultValue);
        }
        // Starts as null so the finally block can close it even when open() throws before
        // assignment.
        InputStream stream = null;
        try {
            // The file is opened and parsed again on every call; nothing is cached between
            // lookups.
            stream = getContext().getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(stream);
            // For an asset "a.properties" holding "k=v", getValue("a.properties", "k", "d")
            // returns "v", and key "x" returns "d".
            return properties.getProperty(key, defaultValue);
        } catch (IOException e) {
            // A missing asset or an unreadable stream both end here, so callers cannot tell a
            // failure apart from an absent key.
            return defaultValue;
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    /**
     * Initializes the SDK with application configuration.
     */
    public static void init(Application context, int typeID, String secret, boolean zeusId, String platformId, int clientID, int appKey){
        // The shared instance is registered with LegacyEnv before it is filled in, and both
        // overloads register that same singleton.
        LegacyEnv.setAppInfo(DefaultAppInfo.getInstance());
        DefaultAppInfo.getInstance().initialize(context,typeID,secret,zeusId,platformId,clientID,appKey);
    }

    /**
     * Initializes the SDK with minimal parameters.
     *
     * @param context Application context
     */
    public static void init(Context context){
            LegacyEnv.setAppInfo(DefaultAppInfo.getInstance());
            DefaultAppInfo.getInstance().init(context);
    }

    /**
     * Forwards to the configured launcher.
     * If no launcher is configured, the method returns without performing any action.
     */
    public static void launch(String className, int type, Bundle data) {
        LegacyEnv.ActivityLauncher launcher = LegacyEnv.getActivityLauncher();
        if (launcher == null) {
            // With no launcher installed the request is dropped silently; no error or log reaches
            // the caller.
            return;
        }
        launcher.launch(className, type, data);
    }

    public static void subscribe(MapCallback callback, String... names) {
        LegacyEnv.ConfigDelegate delegate = LegacyEnv.getDelegate();
        if (delegate != null) {
            // Without a delegate the callback is never registered and will never be invoked.
            delegate.subscribe(callback, names);
        }
    }

    public static void subscribe(StringCallback callback, String... keys) {
        LegacyEnv.ConfigDelegate delegate = LegacyEnv.getDelegate();
        if (delegate != null) {
            delegate.subscribe(callback, keys);
        }
    }

    public static void unregisterListener(LegacyEnv.Listener listener) {
        // Goes straight to LegacyEnv rather than through the delegate that handled subscribe.
        LegacyEnv.unregister(listener);
    }

    public static String getAppVariant(){
        return LegacyEnv.getInstance().getChannelName();
    }

    public static String getSignature(){
        return LegacyEnv.getInstance().getSignature();
    }
}
