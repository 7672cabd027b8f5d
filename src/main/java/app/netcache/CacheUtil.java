package app.netcache;

import javax.net.ssl.SSLSocketFactory;

/** Keeps the socket factory of the HTTP clients for the connections made outside OkHttp. */
public final class CacheUtil {
    public static volatile SSLSocketFactory socketFactory;

    public static void setSocketFactory(SSLSocketFactory factory) {
        socketFactory = factory;
    }
}
