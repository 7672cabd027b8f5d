package com.kwad.components.ad.config;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.config.item.ConfigItem;

import app.util.codec.ByteStringDecoder;

public final class AdConfigItems {

    public static ConfigItem configItemFirst =
            new ConfigItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);

    public static ConfigItem configItemSecond =
            new ConfigItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    public static ConfigItem configItemThird = new ConfigItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    public static ConfigItem configItemFourth = new ConfigItem(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    @InvokeBy(
            invokerClass = ConfigManager.class,
            methodId = "initConfigList"
    )
    public static void init() {
    }
}
