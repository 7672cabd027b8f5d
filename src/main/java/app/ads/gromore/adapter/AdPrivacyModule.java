package app.ads.gromore.adapter;

import java.util.Observer;

import app.module.core.Module;

/**
 * The ad SDK's consent and device-state service: what the user agreed to, the flags the
 * mediation SDK is told, and where to listen for changes. {@link GroMoreAdapter} serves it.
 */
public interface AdPrivacyModule extends Module {
    boolean isPrivacyAgreed();

    boolean isSegmentEnabled();

    boolean isFlagEnabled();

    boolean prepareFlags();

    boolean hasAdsPermission();

    boolean isPrivacyConfigAllowed();

    Class<?> getTargetClass();

    boolean isInitialized();

    void registerObserver(Observer observer);

    boolean isDecoderReady();
}
