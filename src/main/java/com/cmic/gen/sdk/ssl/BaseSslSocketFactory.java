package com.cmic.gen.sdk.ssl;

import javax.net.ssl.SSLSocketFactory;

/** An SSL socket factory that wraps another and adjusts the sockets it makes. */
public abstract class BaseSslSocketFactory extends SSLSocketFactory {
    protected SSLSocketFactory delegate;
}
