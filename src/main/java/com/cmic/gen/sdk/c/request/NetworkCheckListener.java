package com.cmic.gen.sdk.c.request;

import android.net.ConnectivityManager;
import android.net.Network;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.CellularNetworkHelper;
import com.cmic.gen.sdk.cache.SpCache;
import com.cmic.gen.sdk.cache.TaskExecutor;
import com.cmic.gen.sdk.error.ResponseCallback;
import com.cmic.gen.sdk.request.BaseRequest;

/** Waits for the cellular network a request must go over, then sends the request on over it. */
public class NetworkCheckListener implements CellularNetworkHelper.NetworkResultListener {
    public final NetworkCheckHandler handler;
    public final SettingsStore settings;
    public final BaseRequest request;
    public final ResponseCallback responseCallback;
    public final CellularNetworkHelper cellularHelper;

    public NetworkCheckListener(NetworkCheckHandler handler, SettingsStore settings, BaseRequest request,
                                ResponseCallback responseCallback, CellularNetworkHelper cellularHelper) {
        this.handler = handler;
        this.settings = settings;
        this.request = request;
        this.responseCallback = responseCallback;
        this.cellularHelper = cellularHelper;
    }

    @Override
    public void onResult(Network network, ConnectivityManager.NetworkCallback callback) {
        TaskExecutor.runAsync(new NetworkCheckTask(this, SpCache.appContext, settings, network, callback));
    }
}
