package app.security.core.module.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.encoding.lookup.SdkFacade;

/** Whether network work is to be skipped: when the device has no connected network. */
public final class UrlHelper {
    private UrlHelper() {
    }

    public static boolean shouldSkipNetworkCalls() {
        ConnectivityManager manager = (ConnectivityManager) SdkFacade.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
