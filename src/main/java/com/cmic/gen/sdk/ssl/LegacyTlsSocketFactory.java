/*
 * Wraps another SSLSocketFactory so that every socket it creates passes through configureSocket
 * before being returned. Each createSocket overload forwards its arguments to the delegate, and
 * the cipher-suite queries go straight to the delegate. On SDK levels below 20, SSL sockets first
 * have their enabled protocols logged, then replaced by enabledProtocols, and their cipher suites
 * replaced by a fixed pair. On every platform, each socket's local host address is written to the
 * settings store.
 */
package com.cmic.gen.sdk.ssl;

import android.os.Build;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.DebugLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.util.codec.ByteStringDecoder;

/**
 * 指定旧版本tls协议sslsocketfactory
 */
public class LegacyTlsSocketFactory extends BaseSslSocketFactory {

    /**
     * Supplied by the caller and written on every configureSocket call.
     */
    public final SettingsStore settings;

    /**
     * The delegate goes into the inherited field, and every createSocket overload dereferences it,
     * so it must be non-null.
     */
    public LegacyTlsSocketFactory(SSLSocketFactory delegate, SettingsStore settings) {
        this.delegate = delegate;
        this.settings = settings;
    }

    /**
     * 配置socket参数
     */
    private Socket configureSocket(Socket socket) {
        // Only SSL sockets on SDK levels below 20 are narrowed; plain sockets and newer platforms
        // keep the delegate's protocol and cipher settings.
        if (socket instanceof SSLSocket && Build.VERSION.SDK_INT < 20) {
            DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            SSLSocket sslSocket = (SSLSocket) socket;
            // Logs each protocol the delegate enabled before the list is overwritten.
            for (String token : sslSocket.getEnabledProtocols()) {
                DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), token);
            }
            // Replaces the delegate's protocol list entirely with the shared static array.
            sslSocket.setEnabledProtocols(enabledProtocols);
            sslSocket.setEnabledCipherSuites(new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})});
        }
        // For the no-argument overload the socket is not yet bound, so getLocalAddress reports the
        // wildcard address rather than a real interface.
        settings.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), socket.getLocalAddress().getHostAddress());
        return socket;
    }

    /**
     * Shared by all instances and holds a single protocol, the only one old platforms are allowed
     * to use.
     */
    public static final String[] enabledProtocols = {ByteStringDecoder.decode(new byte[]{}, new byte[]{})};

    @Override
    public Socket createSocket() throws IOException {
        return configureSocket(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return configureSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return configureSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return configureSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return configureSocket(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        // In the layered overload the delegate wraps an existing socket, and configureSocket then
        // acts on the resulting SSL layer.
        return configureSocket(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public String toString() {
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
