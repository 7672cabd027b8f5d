package com.kwad.components.ad.reward.config;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.config.item.BooleanConfigItem;
import com.kwad.sdk.core.config.item.ConfigItem;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;

import app.util.codec.strings.StringDecoder;

public final class RewardConfig {
    public static IntConfigItem closeDelay = new IntConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static IntConfigItem maxRetryCount = new IntConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 15);
    public static IntConfigItem skipDelay = new IntConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static BooleanConfigItem enableSkip = new BooleanConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    public static ConfigItem couponTitle = new ConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    public static ConfigItem couponSubtitle = new ConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    public static IntConfigItem rewardDelay = new IntConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static IntConfigItem cacheSize = new IntConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static IntConfigItem maxPlayCount = new IntConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static IntConfigItem timeoutMillis = new IntConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 3000);
    public static IntConfigItem retryInterval = new IntConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    public static FloatConfigItem volumeRatio = new FloatConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f);
    public static BooleanConfigItem enableReplay = new BooleanConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    public static IntConfigItem minWatchTime = new IntConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static BooleanConfigItem enableCoupon = new BooleanConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    public static IntConfigItem couponLimit = new IntConfigItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    // Called from ConfigManager's initConfigList so that this class gets loaded.
    @InvokeBy(invokerClass = ConfigManager.class, methodId = "initConfigList")
    public static void init() {
    }
}
