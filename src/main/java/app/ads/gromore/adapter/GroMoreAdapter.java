package app.ads.gromore.adapter;

import android.content.Context;

import java.util.Observer;

import app.result.SplashInitAct;

import app.module.core.ModuleRegistry;
import app.core.lifecycle.sdk.LoginSdkInitializer;
import app.ads.mediation.gromore.event.AppRegistry;
import app.core.lifecycle.FlagHolder;
import app.core.lifecycle.FlagController;
import app.policy.settings.PrivacySettings;
import app.ads.mediation.status.SdkStatus;

import app.encoding.lookup.SdkFacade;
import app.device.util.DeviceChecks;

/**
 * GroMore adapter implementing {@link AdPrivacyModule}; exposes the stored
 * privacy flags and SDK state.
 */
public final class GroMoreAdapter implements AdPrivacyModule {

    /**
     * Registers this adapter in the module registry under the interface's name.
     */
    @Override
    public void init(Context context) {
        ModuleRegistry.instance.register(AdPrivacyModule.class.getName(), this);
    }

    /**
     * isPrivacyAgreed: stored agreement flag; null counts as false.
     */
    @Override
    public boolean isPrivacyAgreed() {
        Boolean val = PrivacySettings.INSTANCE.getPrivacyAccepted();
        return (val != null) ? val : false;
    }

    /**
     * isSegmentEnabled: stored segment flag; null counts as false.
     */
    @Override
    public boolean isSegmentEnabled() {
        Boolean val = PrivacySettings.INSTANCE.getAdsEnabled();
            return (val != null) ? val : false;
    }

    /**
     * isFlagEnabled: stored debug flag; null counts as false.
     */
    @Override
    public boolean isFlagEnabled() {
        Boolean val = PrivacySettings.INSTANCE.getAnalyticsEnabled();
        return (val != null) ? val : false;
    }

    /**
     * prepareFlags: stores the three privacy flags; returns true when the SDK
     * status is ready or the facade's flag is off.
     */
    @Override
    public boolean prepareFlags() {
        boolean flagReady = SdkStatus.instance.isReady();
        boolean debugFlag = false, segmentFlag = false;
        if (flagReady) {
            segmentFlag = DeviceChecks.checkAccounts(SdkFacade.getContext());
            debugFlag = DeviceChecks.isSettingEnabled(SdkFacade.getContext());
        }
        PrivacySettings.INSTANCE.setPrivacyAccepted(SdkFacade.isFlagEnabled());
        PrivacySettings.INSTANCE.setAdsEnabled(segmentFlag);
        PrivacySettings.INSTANCE.setAnalyticsEnabled(debugFlag);
        return SdkStatus.instance.isReady() || !SdkFacade.isFlagEnabled();
    }

    /**
     * hasAdsPermission: returns the state of {@link FlagController}.
     */
    @Override
    public boolean hasAdsPermission() {
        return FlagController.Companion.isEnabled();
    }

    /**
     * isPrivacyConfigAllowed: returns the state of {@link LoginSdkInitializer}.
     */
    @Override
    public boolean isPrivacyConfigAllowed() {
        return LoginSdkInitializer.INSTANCE.isLoginReady();
    }

    /**
     * getTargetClass: returns the splash activity class.
     */
    @Override
    public Class<?> getTargetClass() {
        return SplashInitAct.class;
    }

    /**
     * isInitialized: stored configured flag; null counts as false.
     */
    @Override
    public boolean isInitialized() {
        Boolean val = PrivacySettings.INSTANCE.getCrashReportingEnabled();
        return (val != null) ? val : false;
    }

    /**
     * registerObserver: register a callback for state changes.
     */
    @Override
    public void registerObserver(Observer observer) {
        AppRegistry.instance.addObserver(observer);
    }

    /**
     * isDecoderReady: returns the state of {@link FlagHolder}.
     */
    @Override
    public boolean isDecoderReady() {
        return FlagHolder.INSTANCE.getValue();
    }
}
