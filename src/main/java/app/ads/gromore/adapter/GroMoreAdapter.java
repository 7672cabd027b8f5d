package app.ads.gromore.adapter;

import android.content.Context;

import java.util.Observer;

import app.result.SplashInitAct;

import app.module.core.ModuleRegistry;
import app.core.lifecycle.sdk.LoginSdkInitializer;
import app.ads.mediation.gromore.event.AppRegistry;
import app.core.lifecycle.FlagHolder;
import app.core.lifecycle.FlagController;
import app.home.ui.HomeTabProvider;
import app.policy.settings.PrivacySettings;
import app.ads.mediation.status.SdkStatus;

import app.encoding.lookup.SdkFacade;
import app.device.util.EnvironmentProbe;

/**
 * GroMore adapter implementing {@link HomeTabProvider}; exposes the stored
 * privacy flags and SDK state.
 */
public final class GroMoreAdapter implements HomeTabProvider {

    /**
     * Registers this adapter in the module registry under the interface's name.
     */
    @Override
    public void init(Context context) {
        ModuleRegistry.instance.register(HomeTabProvider.class.getName(), this);
    }

    /**
     * isPrivacyAgreed: stored agreement flag; null counts as false.
     */
    @Override
    public boolean isPrivacyAgreed() {
        Boolean val = PrivacySettings.instance.getAgreed();
        return (val != null) ? val : false;
    }

    /**
     * isSegmentEnabled: stored segment flag; null counts as false.
     */
    @Override
    public boolean isSegmentEnabled() {
        Boolean val = PrivacySettings.instance.getSegment();
            return (val != null) ? val : false;
    }

    /**
     * isFlagEnabled: stored debug flag; null counts as false.
     */
    @Override
    public boolean isFlagEnabled() {
        Boolean val = PrivacySettings.instance.getFlag();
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
            segmentFlag = EnvironmentProbe.isFlagEnabled();
            debugFlag = EnvironmentProbe.isDebugSettingEnabled();
        }
        PrivacySettings.instance.setAgreed(SdkFacade.isFlagEnabled());
        PrivacySettings.instance.setSegment(segmentFlag);
        PrivacySettings.instance.setFlag(debugFlag);
        return SdkStatus.instance.isReady() || !SdkFacade.isFlagEnabled();
    }

    /**
     * hasAdsPermission: returns the state of {@link FlagController}.
     */
    @Override
    public boolean hasAdsPermission() {
        return FlagController.instance.isEnabled();
    }

    /**
     * isPrivacyConfigAllowed: returns the state of {@link LoginSdkInitializer}.
     */
    @Override
    public boolean isPrivacyConfigAllowed() {
        return LoginSdkInitializer.instance.isEnabled();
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
        Boolean val = PrivacySettings.instance.getConfigured();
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
        return FlagHolder.instance.isReady();
    }
}
