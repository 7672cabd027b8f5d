package com.ss.android.downloadlib.addownload.cache;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

// What the compliance check tells about an app before it is downloaded: names, version, icon, privacy policy
// and permissions.
public class AdInfo {
    public long downloadId;
    public long subDownloadId;
    public String appName;
    public String versionName;
    public String developerName;
    public String policyUrl;
    public String iconUrl;
    public String permissionUrl;
    public List<Pair<String, String>> permissionList = new ArrayList<>();

    // The key the compliance screens look the info up by.
    public static long makeKey(long downloadId, long subDownloadId) {
        return downloadId > 0 ? downloadId : subDownloadId;
    }

    public long getKey() {
        return makeKey(downloadId, subDownloadId);
    }
}
