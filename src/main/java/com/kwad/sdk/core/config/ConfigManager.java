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

    public static SdkConfigData getConfigData() {
        return configData;
    }
}
