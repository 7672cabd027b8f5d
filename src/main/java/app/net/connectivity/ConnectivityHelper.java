package app.net.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The active network of the device. */
public final class ConnectivityHelper {
    /** Uses the given manager, or the context's one when it is null; null when there is none. */
    public static NetworkInfo getNetworkInfo(ConnectivityManager manager, Context context) {
        ConnectivityManager cm = manager != null ? manager
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
