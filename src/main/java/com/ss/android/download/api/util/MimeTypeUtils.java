package com.ss.android.download.api.util;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONArray;

// Which finished files the library renames: those whose MIME type the settings list.
public class MimeTypeUtils {

    public static boolean shouldHandle(DownloadSetting setting, String mimeType) {
        if (setting == null || TextUtils.isEmpty(mimeType)) {
            return false;
        }
        JSONArray types = setting.optJSONArray("rename_mime_types");
        if (types == null) {
            return false;
        }
        for (int i = 0; i < types.length(); i++) {
            if (mimeType.equals(types.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
