package com.ss.android.download.api.config;

import org.json.JSONObject;

import java.io.File;

// Moves or converts a finished download (the host app decides).
public interface DownloadFileTransformer {
    void transform(String packageName, String downloadPath, File target, JSONObject extra);
}
