/*
 * Reports whether the device has a connected active network: isConnected calls getNetworkInfo,
 * which fetches a system service by a decoded name, casts it to ConnectivityManager and returns
 * its active network info.
 */
package app.toast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.codec.ByteStringDecoder;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Network related util.
 */
public final class NetworkUtils {
    public static final NetworkHelper Companion = new NetworkHelper(null);

    public static final class NetworkHelper {
        public final NetworkInfo getNetworkInfo(Context context) {
            Object systemService = context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null service throws here with a decoded message instead of failing at the method
            // call below.
            if (systemService == null) {
                throw new NullPointerException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                return ((ConnectivityManager) systemService).getActiveNetworkInfo();
            }
        }

        public final boolean isConnected(Context context) {
            NetworkInfo info = getNetworkInfo(context);

            // With no active network the info is null, which counts as not connected.
            return info != null && info.isConnected();
        }

        public NetworkHelper() {
        }

        public NetworkHelper(DefaultConstructorMarker marker) {
            this();
        }
    }
}
