package com.ss.android.socialbase.appdownloader.depend;

// Hears app events of the download library.
public interface AppEventDepend {
}
