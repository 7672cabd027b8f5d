/*
 * Adds capture of the connection's local address to the compressed request body, plus abstract
 * getters that concrete bodies implement. On each intercept it resolves the socket's local address
 * to an interface name and a network-type byte through the device and network helpers, stores both
 * in fields, and then hands the chain to the superclass. The getter methods expose whatever the
 * latest intercept recorded.
 */
package app.net.body;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Response;

import app.device.DeviceInfo;
import app.time.NetworkUtils;

/**
 * Request body that tracks local network address information.
 * Abstract - requires concrete implementation.
 */
public abstract class TrackedRequestBody extends CompressedRequestBody {

    public Context context;
    public String localAddress;
    public int localPort;

    @Deprecated
    public TrackedRequestBody(Context context) {
        // Passes an empty cache key; getContext() is overridden to return this class's own context
        // field instead of the parent's.
        super(context, "");

        this.localPort = 0;
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String localAddr = null;
        // Holds the byte returned by getAddressNetworkType, which is widened into the int field
        // localPort.
        byte localPort = 0;

        // Each step is null-checked and any exception is swallowed, so a request without socket
        // details proceeds with null and 0.
        try {
            Connection connection = chain.connection();
            if (connection != null) {
                Socket socket = connection.socket();
                if (socket != null) {
                    InetAddress localAddress = socket.getLocalAddress();
                    if (localAddress != null) {
                        localAddr = DeviceInfo.getInterfaceName(localAddress);
                        localPort = NetworkUtils.getAddressNetworkType(this.context, localAddress);
                    }
                }
            }
        } catch (Exception e) {
            // suppress
        }

        // Assigned even when the lookup failed, so values left over from a previous intercept are
        // cleared before the request continues.
        this.localAddress = localAddr;
        this.localPort = localPort;
        return super.intercept(chain);
    }

    public final String getLocalAddress() {
        return this.localAddress;
    }

    public final int getLocalPort() {
        return this.localPort;
    }

    public abstract byte[] getBodyBytes();
    public abstract String getToken();
    public abstract String getPlatform();
    public abstract String getAppVersion(Context context);
    public abstract byte[] getSignature();
    public abstract String getNetworkType(Context context);
    public abstract String getCarrier(Context context);
    public abstract List<String> getAllowedHosts(Context context);
    public abstract String getAppKey();
    public abstract String getUserAgent(Context context);
    public abstract String getBuildType();
    public abstract List<String> getPermissions(Context context);
    public abstract String getChannel();
    public abstract String getNetworkName();
    public abstract String getLocale();
    public abstract String getRegion();
}
