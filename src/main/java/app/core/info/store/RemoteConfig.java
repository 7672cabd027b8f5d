package app.core.info.store;

import app.bootstrap.AppInfo;
import app.encoding.lookup.SdkFacade;

/**
 * Values of the app's analytics identity that the cloud config may set; without a config value
 * the app's own info answers.
 */
public final class RemoteConfig {

    public static String packageKey(AppInfo info) {
        return SdkFacade.getConfig("analytics_package_key", info.getDeviceModel());
    }

    public static String sign(AppInfo info) {
        return SdkFacade.getConfig("analytics_sign", info.getBuildTag());
    }

    public static String environment(AppInfo info) {
        return SdkFacade.getConfig("analytics_environment", info.getFlavor());
    }
}
