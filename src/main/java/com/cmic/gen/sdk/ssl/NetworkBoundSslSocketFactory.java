/*
 * Produces SSL sockets for one HttpsURLConnection by opening a fresh SSL socket to the remote
 * address of the plain socket it is given, optionally bound to a specific Network. Only the
 * layered createSocket overload builds a socket; the four address-based overloads return null, and
 * the cipher-suite queries return empty arrays. The layered path takes the host name from a
 * connection request property when one is set, connects, records the local address in the settings
 * store and adjusts protocols on old SDK levels. It then sets the SNI host name and checks the
 * handshake's session against that name before returning.
 */
package com.cmic.gen.sdk.ssl;

import android.net.Network;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.DebugLog;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import app.util.codec.ByteStringDecoder;

/**
 * Opens a new SSL socket to the layered socket's remote address, optionally bound to a network,
 * sets the host name for SNI and verifies the peer host name.
 */
public class NetworkBoundSslSocketFactory extends BaseSslSocketFactory {

    public final HttpsURLConnection connection;
    /**
     * Public and mutable, so a caller may replace it; it starts as the platform default verifier.
     */
    public HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    /**
     * May be null, in which case the socket is not bound; binding also requires SDK level 21 or
     * higher.
     */
    public final Network network;
    public final SettingsStore settings;
    public final String logTag = NetworkBoundSslSocketFactory.class.getSimpleName();

    public NetworkBoundSslSocketFactory(HttpsURLConnection connection, Network network, SettingsStore settings) {
        this.connection = connection;
        this.network = network;
        this.settings = settings;
    }

    /**
     * Applied on SDK levels below 20 and overrides the full supported list enabled just before.
     */
    public static final String[] fallbackProtocols = {ByteStringDecoder.decode(new byte[]{}, new byte[]{})};

    @Override
    public Socket createSocket(String host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) {
        return null;
    }

    @Override
    public Socket createSocket(Socket socket, String hostname, int port, boolean autoClose) throws IOException {
        String hostHeader = connection.getRequestProperty(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A non-null header value wins over the passed host name, so the name used for SNI and
        // verification can differ from the dialled address.
        hostname = (hostHeader == null) ? hostname : hostHeader;
        DebugLog.logDebug(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + hostname);
        DebugLog.logDebug(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + socket.getLocalAddress().getHostAddress());
        // With autoClose, the passed socket is closed before its remote address is read below; a
        // closed socket still reports the address it was connected to.
        if (autoClose) {
            DebugLog.logDebug(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            socket.close();
        }
        // A handshake timeout of 0 means no timeout.
        SSLCertificateSocketFactory sf = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);

        // The socket is created unconnected so it can be bound to the network before connect;
        // bindSocket needs an unconnected socket.
        SSLSocket sslSocket = (SSLSocket) sf.createSocket();
        if (network != null && Build.VERSION.SDK_INT >= 21) {
            network.bindSocket(sslSocket);
        }
        // Without a timeout argument, connect blocks until the TCP connection succeeds or fails.
        sslSocket.connect(socket.getRemoteSocketAddress());

        // Recorded after connect, so the address reflects the interface actually chosen, such as
        // the bound network's.
        settings.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sslSocket.getLocalAddress().getHostAddress());

        // Enables every protocol the provider supports, then narrows it on SDK levels below 20.
        sslSocket.setEnabledProtocols(sslSocket.getSupportedProtocols());
        if (Build.VERSION.SDK_INT < 20) {
            DebugLog.logDebug(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            sslSocket.setEnabledProtocols(fallbackProtocols);
            sslSocket.setEnabledCipherSuites(new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})});
        }

        // SDK 17 and above expose setHostname on the factory; older levels look up a method on the
        // socket's class by reflection instead.
        if (Build.VERSION.SDK_INT >= 17) {
            DebugLog.logDebug(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            sf.setHostname(sslSocket, hostname);
        } else {
            DebugLog.logDebug(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            try {
                Method setHostname = sslSocket.getClass().getMethod(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.class);
                setHostname.invoke(sslSocket, hostname);
            } catch (Exception e) {
                // A failed reflective call is logged and swallowed, so the handshake goes ahead
                // without SNI and the verifier below still checks the peer.
                e.printStackTrace();
                DebugLog.logError(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        // getSession starts the handshake if it has not run yet.
        SSLSession sslSession = sslSocket.getSession();
        // The verified name is the possibly header-derived one, so a host override must match the
        // server certificate.
        if (!hostnameVerifier.verify(hostname, sslSession)) {
            throw new SSLPeerUnverifiedException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + hostname);
        }
        DebugLog.logDebug(logTag, ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sslSession.getProtocol() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sslSession.getPeerHost()
                + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + sslSession.getCipherSuite());
        return sslSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }
}
