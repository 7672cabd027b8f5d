package com.ss.android.download.api.config;

// Frees the host app's cache when disk space runs low.
public interface CacheCleaner {
    void cleanCache();
}
