package com.ss.android.download.api.config;

// Receives problems the download library reports.
public interface ExceptionMonitor {
    void reportException(Throwable throwable, String message);
}
