package app.bridge;

import android.os.Bundle;

import app.encoding.lookup.SdkFacade;

/** Records what the user opened from the home's menu. */
public final class BaseRecord {
    public static void record(String payload) {
        Bundle bundle = new Bundle();
        bundle.putString("payload", payload);
        SdkFacade.logEvent("menu_record", 0, bundle);
    }
}
