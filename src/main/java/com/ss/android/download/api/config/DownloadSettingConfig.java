package com.ss.android.download.api.config;

// Switches the host app sets for the download library.
public interface DownloadSettingConfig {
    boolean isVersionCheckEnabled();
}
