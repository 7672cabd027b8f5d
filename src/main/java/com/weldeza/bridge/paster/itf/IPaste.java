/*
 * Declares what an implementation must supply: app identity and version details, agreement and
 * privacy texts or links, branding strings, ids, a host and extra key-value info, plus lifecycle
 * hooks and a launch entry point. The @Keep mark tells code shrinking to keep the interface and
 * its method names intact.
 */
package com.weldeza.bridge.paster.itf;

import androidx.annotation.Keep;

import android.app.Application;
import android.content.Context;

import java.util.Map;

@Keep
public interface IPaste {
    boolean showAd();
    String getAppName();
    String getVersionName();
    int getVersionCode();
    String getDisplayVersion();
    String getCompany();
    String getPrivacyAgreement();
    String getUserAgreement();
    String getServiceTerms();
    String getContactEmail();
    boolean isPrivacyRequired();
    boolean isSplashEnabled();
    int getIconResId();
    String getTitle();
    String getSubtitle();
    String getTagline();
    String getAppId();
    String getHost();
    String getPid();
    String getSourceType();
    String getPrivacyUrl();
    String getAgreementUrl();
    /**
     * The interface itself sets no order between onInit and onStart; both receive the Application
     * rather than a plain Context.
     */
    void onInit(Application application);
    void onStart(Application application);
    Map<String, String> getExtraInfo();
    Class<?> getLauncherClass();
    void launch(Context context, boolean fromPush);
}
