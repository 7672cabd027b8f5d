/*
 * Declares read-only build and environment settings the app can query, such as identity, version,
 * keys, server address, mode flags, locale and brand, with free-form key-value pairs returned by
 * getExtras.
 */
package app.bridge.config;

import java.util.Map;

public interface AppConfig {
    String getAppName();

    String getAppId();

    String getChannelId();

    String getVersionName();

    int getVersionCode();

    String getAppKey();

    String getUmengKey();

    int getPlatformId();

    String getServerUrl();

    boolean isTestMode();

    boolean isDebug();

    String getSource();

    String getPid();

    boolean showAd();

    String getAppSecret();

    String getPrivacyAgreement();

    String getBuildType();

    String getFlavor();

    String getCountry();

    String getLanguage();

    String getRegion();

    String getBrand();

    Map<String, String> getExtras();

}
