package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

/** Sets what every SDK connection shares. */
public final class ConnectionWrapper {
    private ConnectionWrapper() {
    }

    public static void wrapHttpURLConnection(HttpURLConnection connection) {
        connection.setInstanceFollowRedirects(true);
    }
}
