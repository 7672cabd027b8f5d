// Stand-in for the download engine (com.ss.android.socialbase.downloader, outside code): settings of a task,
// the task's own settings JSON over the global settings.
package com.ss.android.socialbase.downloader.setting;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadSetting {
    private static volatile JSONObject globalSettings = new JSONObject();
    private static final DownloadSetting GLOBAL = new DownloadSetting(null);

    private final JSONObject own;

    private DownloadSetting(JSONObject own) {
        this.own = own;
    }

    public static JSONObject getGlobalSettings() {
        return globalSettings;
    }

    public static void setGlobalSettings(JSONObject settings) {
        globalSettings = settings == null ? new JSONObject() : settings;
    }

    public static DownloadSetting obtainGlobal() {
        return GLOBAL;
    }

    public static DownloadSetting obtain(int id) {
        return obtain(DownloadComponentManager.getDownloadCache().getDownloadInfo(id));
    }

    public static DownloadSetting obtain(DownloadInfo info) {
        if (info == null || TextUtils.isEmpty(info.getDownloadSettingString())) {
            return GLOBAL;
        }
        try {
            return new DownloadSetting(new JSONObject(info.getDownloadSettingString()));
        } catch (Exception e) {
            return GLOBAL;
        }
    }

    private JSONObject source(String key) {
        return own != null && own.has(key) ? own : globalSettings;
    }

    public boolean has(String key) {
        return source(key).has(key);
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int fallback) {
        return source(key).optInt(key, fallback);
    }

    public long optLong(String key) {
        return optLong(key, 0L);
    }

    public long optLong(String key, long fallback) {
        return source(key).optLong(key, fallback);
    }

    public double optDouble(String key, double fallback) {
        return source(key).optDouble(key, fallback);
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String fallback) {
        return source(key).optString(key, fallback);
    }

    public boolean optBoolean(String key, boolean fallback) {
        return source(key).optBoolean(key, fallback);
    }

    public JSONObject optJSONObject(String key) {
        return source(key).optJSONObject(key);
    }

    public JSONArray optJSONArray(String key) {
        return source(key).optJSONArray(key);
    }

    // A bug-fix switch: on unless the settings' bugfix object turns it off.
    public boolean optBugFix(String key) {
        return optBugFix(key, true);
    }

    public boolean optBugFix(String key, boolean fallback) {
        JSONObject bugFix = optJSONObject("bugfix");
        if (bugFix == null || !bugFix.has(key)) {
            return fallback;
        }
        return bugFix.optInt(key, fallback ? 1 : 0) == 1;
    }
}
