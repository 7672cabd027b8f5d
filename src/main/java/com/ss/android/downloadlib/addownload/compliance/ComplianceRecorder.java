package com.ss.android.downloadlib.addownload.compliance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Which download each shown compliance info belongs to, and the app's name.
public class ComplianceRecorder {
    private static final ComplianceRecorder INSTANCE = new ComplianceRecorder();
    private final Map<Long, Long> downloads = new ConcurrentHashMap<>();
    private final Map<Long, String> names = new ConcurrentHashMap<>();

    public static ComplianceRecorder getInstance() {
        return INSTANCE;
    }

    public void record(long key, long subDownloadId, String appName) {
        downloads.put(key, subDownloadId);
        if (appName != null) {
            names.put(key, appName);
        }
    }

    public long getDownloadId(long key) {
        Long id = downloads.get(key);
        return id == null ? 0 : id;
    }

    public String getAppName(long key) {
        return names.get(key);
    }
}
