/*
 * Watches cellular and Wi-Fi connectivity and forwards each change to JCoreManager.onEvent as
 * event code 80. The event carries a Bundle with one boolean: true when a network becomes
 * available, false when one is lost. The singleton builds the NetworkRequest once. register must
 * be called with a Context to attach this callback to ConnectivityManager, after which the
 * platform calls onAvailable and onLost. The constructor, register and both callbacks catch every
 * Throwable and only log it.
 */
package cn.jiguang.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.internal.JConstants;

import app.util.codec.ByteStringDecoder;

@TargetApi(21)
public class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    /**
     * Stays null if building the request throws, and then register does nothing.
     */
    public NetworkRequest request;
    public volatile static NetworkMonitor instance;

    public NetworkMonitor() {
        try {
            // With two transport types added, a network matches when it has either one.
            request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    /**
     * Lazy creation with double-checked locking on the class object. The volatile field publishes
     * the built instance.
     */
    public static NetworkMonitor getInstance() {
        if (null == instance) {
            synchronized (NetworkMonitor.class) {
                if (null == instance) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        // Returns silently for a null context or a missing request.
        if (null == context || null == request) return;
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (null != mgr) {
                // Passes this same instance as the callback, so the overridden methods below
                // receive the changes.
                mgr.registerNetworkCallback(request, this);
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    @Override
    public void onAvailable(Network network) {
        try {
            Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (network != null ? network.toString() : ""));
            // The context comes from JConstants, not from the callback. Without it, the event is
            // skipped after a log line.
            Context context = JConstants.getAppContext(null);
            if (null == context) {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{68, 55, 105, 54, 98, 59, 115, 49, 104, 54, 84, 44, 102, 44, 98, 21, 104, 54, 110, 44, 104, 42}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
            // Empty string and null fill the remaining arguments. Only the boolean in the bundle
            // tells this event apart from onLost.
            JCoreManager.onEvent(context, "", 80, null, bundle);
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    @Override
    public void onLost(Network network) {
        try {
            // Unlike onAvailable, the loss is written to the file log only.
            Logger2.warnFileOnly(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + (network != null ? network.toString() : ""));
            Context context = JConstants.getAppContext(null);
            if (null == context) {
                Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
            // The same key and code as in onAvailable, with false, so the receiver can tell gain
            // from loss.
            JCoreManager.onEvent(context, "", 80, null, bundle);
        } catch (Throwable e) {
            Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }
}
