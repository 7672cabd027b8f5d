package com.kwad.sdk.core.config;

import com.kwad.sdk.core.config.item.BaseConfigItem;
import com.kwad.sdk.core.response.model.SdkConfigData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/** The SDK's config: its items, registered as their classes load, and the data the server sent. */
public final class ConfigManager {
    private static final List<BaseConfigItem<?>> ITEMS = new CopyOnWriteArrayList<>();
    private static SdkConfigData configData = new SdkConfigData();

    private ConfigManager() {
    }

    public static void register(BaseConfigItem<?> item) {
        ITEMS.add(item);
    }

    public static List<BaseConfigItem<?>> getItems() {
        return ITEMS;
    }

    /** Loads the classes that hold config items, so that every item is registered. */
    public static void initConfigList() {
        c.init();
        com.kwad.components.ad.interstitial.a.a.init();
        com.kwad.components.ad.config.AdConfigItems.init();
        com.kwad.components.ad.reward.config.RewardConfig.init();
    }

    /** Reads every registered item from the server's config and keeps the config data. */
    public static void load(JSONObject config) {
        initConfigList();
        for (BaseConfigItem<?> item : ITEMS) {
            item.readFrom(config);
        }
        SdkConfigData data = new SdkConfigData();
        data.parseJson(config);
        configData = data;
    }

    /** The share of a view that must be on screen to count as visible. */
    public static float getVisibleRatio() {
        return c.alP.getValue();
    }

    /** Whether video interstitials may be shown without their video cached. */
    public static boolean isInterstitialVideoEnabled() {
        return com.kwad.components.ad.interstitial.a.a.iT.getValue();
    }

    private static volatile int sceneAdCount;
    private static volatile int sceneAdInterval;

    /** Keeps the server's scene-ad config: how many more ads a scene loads, and how far apart. */
    public static void updateSceneAdConfig(int count, int interval) {
        sceneAdCount = count;
        sceneAdInterval = interval;
    }

    public static int getSceneAdInterval() {
        return sceneAdInterval;
    }

    /** Scene ads are preloaded once the server has given a count for them. */
    public static boolean isSceneAdPreloadEnabled() {
        return sceneAdCount > 0;
    }

    /** Whether a playable page's actions may be held back to open the ad's page first. */
    public static boolean isActionInterceptEnabled() {
        return c.akH.getValue();
    }

    public static SdkConfigData getConfigData() {
        return configData;
    }
}
