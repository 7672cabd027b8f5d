package com.ss.android.download.api.download.builder;

import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadEventConfig;

// Builds the default event config.
public class DownloadEventConfigBuilder {

    public DownloadEventConfig build() {
        return new DefaultDownloadEventConfig();
    }
}
