package com.ss.android.downloadlib.addownload.clean;

// A download waiting for disk space to be freed; kept by its url until it goes on.
public interface DownloadEventListener {
}
