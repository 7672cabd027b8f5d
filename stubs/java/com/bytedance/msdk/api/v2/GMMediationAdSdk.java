// Stand-in for the GroMore mediation SDK's entry point (com.bytedance.msdk.api.v2.GMMediationAdSdk).
// Nothing is fetched from a network: the config counts as loaded once initialize() has run, and
// ad requests are answered from the local config JSON passed in GMAdConfig.setCustomLocalConfig:
//   {"app_id": "...", "ad_units": {"<ad unit id>": {"fill": true, "adn": "pangle", "rit": "...",
//     "ecpm": "12.5", "bidding_type": 0, "title": "...", "description": "...", "image_url": "...",
//     "video_url": "...", "image_mode": 3, "express": false}}}
// A request fills unless the SDK is not initialised, the ad unit id is empty or its entry says
// "fill": false; the entry (when present) gives the network, rit id and eCPM of the ad.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> configCallbacks = new ArrayList<>();
    private static GMAdConfig adConfig;
    private static Context context;
    private static boolean configLoaded;
    private static GMPrivacyConfig privacyConfig;
    private static GMConfigUserInfoForSegment userInfoForSegment;

    public static void initialize(Context ctx, GMAdConfig config) {
        context = ctx == null ? null : ctx.getApplicationContext();
        adConfig = config;
        privacyConfig = config == null ? null : config.getPrivacyConfig();
        userInfoForSegment = config == null ? null : config.getConfigUserInfoForSegment();
        configLoaded = config != null;
        if (!configLoaded) return;
        final List<GMSettingConfigCallback> waiting = new ArrayList<>(configCallbacks);
        configCallbacks.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (GMSettingConfigCallback cb : waiting) cb.configLoad();
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback != null && !configCallbacks.contains(callback)) configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment info) {
        userInfoForSegment = info;
    }

    public static GMConfigUserInfoForSegment getUserInfoForSegment() {
        return userInfoForSegment;
    }

    public static void updatePrivacyConfig(GMPrivacyConfig config) {
        privacyConfig = config;
    }

    public static GMPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    /** The local config's entry for the ad unit, or null. */
    public static JSONObject adUnit(String adUnitId) {
        JSONObject local = adConfig == null ? null : adConfig.getCustomLocalConfig();
        JSONObject units = local == null ? null : local.optJSONObject("ad_units");
        return units == null || adUnitId == null ? null : units.optJSONObject(adUnitId);
    }

    /** Why a request for the ad unit gets no ad, or null when it fills. */
    public static AdError checkFill(String adUnitId) {
        if (!configLoaded) return new AdError(AdError.ERROR_CODE_CONFIG_ERROR, "config not loaded");
        if (adUnitId == null || adUnitId.isEmpty()) return new AdError(AdError.ERROR_CODE_CONFIG_ERROR, "empty ad unit id");
        JSONObject unit = adUnit(adUnitId);
        if (unit != null && !unit.optBoolean("fill", true)) return new AdError(AdError.ERROR_CODE_NO_AD, "no ad");
        return null;
    }

    /** The network and eCPM an ad of this unit is served with. */
    public static GMAdEcpmInfo ecpmInfo(String adUnitId) {
        JSONObject unit = adUnit(adUnitId);
        if (unit == null) return new GMAdEcpmInfo(null, adUnitId, null, 0);
        return new GMAdEcpmInfo(unit.optString("adn", null), unit.optString("rit", adUnitId),
                unit.optString("ecpm", null), unit.optInt("bidding_type", 0));
    }
}
