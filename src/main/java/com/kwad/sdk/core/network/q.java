package com.kwad.sdk.core.network;

/** Request header values. */
public final class q {
    private q() {
    }

    /** The system's HTTP user agent. */
    public static String getDefaultUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
