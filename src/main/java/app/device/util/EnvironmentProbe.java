package app.device.util;

import app.encoding.lookup.SdkFacade;
import app.login.store.AccountStore;

/** Probes the app's environment: whether an account is already signed in on this device. */
public final class EnvironmentProbe {

    public static boolean isReady() {
        return AccountStore.getRecord(SdkFacade.getContext()) != null;
    }
}
