package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

/** Request headers every SDK request carries. */
public final class RequestHelper {
    private RequestHelper() {
    }

    public static void configureConnection(HttpURLConnection connection) {
        String agent = q.getDefaultUserAgent();
        if (!agent.isEmpty()) {
            connection.setRequestProperty("User-Agent", agent);
        }
    }
}
