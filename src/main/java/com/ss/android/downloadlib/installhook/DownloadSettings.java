package com.ss.android.downloadlib.installhook;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.AdEventModel;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

// Switches and limits of the download library, read from the task's settings or the global settings.
public class DownloadSettings {

    public static JSONObject getSettingFor(DownloadModel model) {
        return DownloadGlobals.getSettings();
    }

    public static DownloadSetting getSettingFor(AdEventModel model) {
        if (model instanceof AdDownloadInfo) {
            return DownloadSetting.obtain(((AdDownloadInfo) model).getDownloadId());
        }
        return DownloadSetting.obtainGlobal();
    }

    public static int getModelSettingInt(DownloadModel model) {
        return getSettingFor(model).optInt("download_event_opt", 0);
    }

    // Cleaning space before a download.
    public static boolean isEnabled(int id) {
        return DownloadSetting.obtain(id).optInt("clean_space_before_download_switch", 0) == 1;
    }

    public static boolean isLongSettingSet(int id) {
        return DownloadSetting.obtain(id).optLong("clean_space_before_download_size", 0) > 0;
    }

    public static boolean isLongSettingEnabled(int id) {
        return DownloadSetting.obtain(id).optInt("clean_space_switch", 0) == 1;
    }

    public static long getLongSetting(int id) {
        return DownloadSetting.obtain(id).optLong("clean_space_before_download_size", 0);
    }

    public static long getThresholdMs(int id) {
        return DownloadSetting.obtain(id).optLong("clean_min_install_interval", 0);
    }

    // Extra space to reserve, as a share of the file size.
    public static double getSettingDouble(int id) {
        return DownloadSetting.obtain(id).optDouble("clean_fetch_apk_head_percent", 0D);
    }

    public static boolean isSettingOn(int id) {
        return DownloadSetting.obtain(id).optInt("clean_app_cache_dir", 0) == 1;
    }

    public static boolean shouldCleanExternalCache(int id) {
        return isSettingOn(id);
    }

    public static boolean isSettingEnabled(DownloadSetting setting) {
        return setting != null && setting.optInt("notify_media_scanner", 0) == 1;
    }

    public static boolean isGlobalEnabled() {
        return DownloadGlobals.getSettings().optInt("check_install_switch", 0) == 1;
    }

    public static long getTimeoutMs() {
        return DownloadGlobals.getSettings().optLong("check_install_timeout_ms", 120000L);
    }

    public static long getIntervalMs() {
        return DownloadGlobals.getSettings().optLong("check_install_interval_ms", 60000L);
    }

    public static boolean isPauseReserveOnWifiEnabled(AdDownloadInfo info) {
        return info != null && DownloadSetting.obtain(info.getDownloadId()).optInt("pause_reserve_on_wifi", 0) == 1;
    }
}
