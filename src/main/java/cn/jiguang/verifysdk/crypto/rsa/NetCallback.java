package cn.jiguang.verifysdk.crypto.rsa;

import android.net.ConnectivityManager;
import android.net.Network;

/** Result of asking for a cellular network to send a request over. */
public interface NetCallback {
    void onSuccess(Network network, String url, ConnectivityManager.NetworkCallback callback);

    void onError(int errorCode, String url, ConnectivityManager.NetworkCallback callback);
}
