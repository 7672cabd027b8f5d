package app.ads.mediation.status;

import app.ads.mediation.reward.SdkManager;

/** Whether the mediation SDK has been initialised. */
public final class SdkStatus {
    public static final SdkStatus instance = new SdkStatus();

    public boolean isReady() {
        return SdkManager.initialized;
    }
}
