package com.kwad.framework.config;

/** Build-wide switches of the SDK. */
public final class FrameworkConfig {
    /** Logs network failures in full. */
    public static boolean debugMode = false;

    private FrameworkConfig() {
    }
}
