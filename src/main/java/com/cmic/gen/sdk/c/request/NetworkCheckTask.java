/*
 * Runs after a cellular network request has been answered. It binds the granted network to the
 * waiting request and sends it on through the owning listener's handler, or fails the request with
 * 102508 when no network came back.
 */
package com.cmic.gen.sdk.c.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.cache.TaskExecutor;
import com.cmic.gen.sdk.error.ResultCode;

import static app.util.codec.ByteStringDecoder.decode;

public class NetworkCheckTask extends TaskExecutor.Task {

    public final NetworkCheckListener owner;
    public final Network network;
    public final ConnectivityManager.NetworkCallback callback;

    public NetworkCheckTask(NetworkCheckListener owner, Context context, SettingsStore settings, Network network, ConnectivityManager.NetworkCallback callback) {
        super(context, settings);
        this.owner = owner;
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void doWork() {
        if (network != null) {
            DebugLog.logDebug(decode(new byte[]{}, new byte[]{}),
                    decode(new byte[]{}, new byte[]{}));
            // setNetwork makes HttpRequestExecutor open its connection over this network.
            owner.request.setNetwork(network);
            NetworkCheckListener listener = owner;
            listener.handler.forwardToNext(listener.request, listener.responseCallback, listener.settings);
        } else {
            ResultCode code = ResultCode.forCode(102508);
            owner.responseCallback.onError(code);
        }
        // Runs on both paths, after forwardToNext returns, so the network callback is released
        // only once the request has been passed on.
        owner.cellularHelper.unregisterCallback(callback);
    }

}
