package com.kwad.sdk.utils;

/**
 * The keys the SDK encrypts its requests with, by index. They are set for the app (system
 * property {@code kwad.sdk.key.N}); none is built in.
 */
public final class KeyProvider {
    private KeyProvider() {
    }

    public static String getKey(int index) {
        return System.getProperty("kwad.sdk.key." + index, "");
    }
}
