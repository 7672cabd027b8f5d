package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.cache.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Compliance infos by key, for the compliance dialog and its detail screens.
public class AdInfoStore {
    private static final AdInfoStore INSTANCE = new AdInfoStore();
    private final Map<Long, AdInfo> infos = new ConcurrentHashMap<>();

    public static AdInfoStore getInstance() {
        return INSTANCE;
    }

    public void put(AdInfo info) {
        if (info != null) {
            infos.put(info.getKey(), info);
        }
    }

    public AdInfo get(long key) {
        return infos.get(key);
    }

    public AdInfo find(long downloadId, long subDownloadId) {
        return infos.get(AdInfo.makeKey(downloadId, subDownloadId));
    }
}
