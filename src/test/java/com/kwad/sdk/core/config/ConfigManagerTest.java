package com.kwad.sdk.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.components.ad.reward.config.RewardConfig;
import com.kwad.sdk.core.config.item.BaseConfigItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    /** Loading the server's config registers every item class's items and reads their values. */
    @Test
    public void itemsAreRegisteredAndRead() throws Exception {
        ConfigManager.load(new JSONObject().put("", 7));
        assertTrue(ConfigManager.getItems().contains(RewardConfig.maxRetryCount));
        assertTrue(ConfigManager.getItems().contains(c.akr));
        assertTrue(ConfigManager.getItems().contains(com.kwad.components.ad.interstitial.a.a.iR));
        assertEquals(Integer.valueOf(7), RewardConfig.maxRetryCount.getValue());
        assertEquals(Integer.valueOf(7), c.akr.getValue());
    }

    /** A config without an item's key gives the item its default back. */
    @Test
    public void missingKeyGivesDefault() throws Exception {
        ConfigManager.load(new JSONObject().put("", 7));
        ConfigManager.load(new JSONObject());
        assertEquals(Integer.valueOf(15), RewardConfig.maxRetryCount.getValue());
        assertEquals(Integer.valueOf(999), com.kwad.components.ad.interstitial.a.a.iR.getValue());
        for (BaseConfigItem<?> item : ConfigManager.getItems()) {
            assertEquals(item.getDefault(), item.getValue());
        }
    }
}
