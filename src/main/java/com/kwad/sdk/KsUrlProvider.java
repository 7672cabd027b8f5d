package com.kwad.sdk;

/**
 * The ad server's request urls. The host is the app's setting (system property
 * {@code kwad.sdk.host}); none is built in.
 */
public final class KsUrlProvider {
    private KsUrlProvider() {
    }

    private static String host() {
        return System.getProperty("kwad.sdk.host", "");
    }

    public static String getAdRequestUrl() {
        return host() + "/ad";
    }

    public static String getAdInitRequestUrl() {
        return host() + "/init";
    }
}
