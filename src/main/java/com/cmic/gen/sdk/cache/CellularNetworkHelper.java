/*
 * Requests a cellular network with internet capability from the system connectivity service and
 * returns the result through a listener. The listener also receives the callback, so the caller
 * can later release it with unregisterCallback. One shared instance is created lazily. If the
 * constructor fails to obtain the service, the manager stays null: requests then report a null
 * result at once, and unregistering does nothing. The expected order is requestCellularNetwork,
 * then passing the callback from onResult to unregisterCallback.
 */
package com.cmic.gen.sdk.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import app.util.codec.ByteStringDecoder;

public class CellularNetworkHelper {

    /**
     * Lazily created shared instance, assigned only inside getInstance.
     */
    public static CellularNetworkHelper instance;

    /**
     * Stays null if the service lookup in the constructor throws.
     */
    public ConnectivityManager connectivityManager;

    /**
     * Receives either a usable cellular network or null, along with the callback that produced it;
     * the callback is null only when no connectivity manager exists.
     */
    public interface NetworkResultListener {
        void onResult(Network network, ConnectivityManager.NetworkCallback callback);
    }

    public CellularNetworkHelper(Context context) {
        try {
            // 获取通信管理者对象
            connectivityManager = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking, so at most one instance is built; only the context from the first
     * successful call is used, and later contexts are ignored.
     */
    public static CellularNetworkHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CellularNetworkHelper.class) {
                if (instance == null) {
                    instance = new CellularNetworkHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when there is no manager, when the callback is null, or below API 21, where
     * network callbacks do not exist; any failure while unregistering is printed and swallowed.
     */
    public void unregisterCallback(ConnectivityManager.NetworkCallback callback) {
        if (connectivityManager == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                if (callback == null) {
                    return;
                }
                DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                connectivityManager.unregisterNetworkCallback(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(21)
    public synchronized void requestCellularNetwork(NetworkResultListener listener) {
        if (connectivityManager == null) {
            DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            listener.onResult(null, null);
            return;
        }

        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();

        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                try {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    // The capabilities are checked again so that only a network actually using
                    // cellular transport is reported; if no capabilities come back, the resulting
                    // exception is caught below and reported as null.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        listener.onResult(network, this);
                    } else {
                        DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        listener.onResult(null, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onResult(null, this);
                }
            }
        };
        try {
            // If registration throws, the listener still gets the callback, so the caller's
            // unregister step runs the same way in every case.
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult(null, networkCallback);
        }
    }
}
