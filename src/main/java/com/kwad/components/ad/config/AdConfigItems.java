/*
 * Defines four static p instances, each built from decoded strings when the class is initialized;
 * the first passes null as its second argument. init has an empty body, and the annotation marks
 * it as invoked from ConfigManager's initConfigList. Calling init therefore forces this class to
 * load, which creates the four fields.
 */
package com.kwad.components.ad.config;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.config.item.p;

import app.util.codec.ByteStringDecoder;

public final class AdConfigItems {

    public static p configItemFirst =
            new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);

    public static p configItemSecond =
            new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    public static p configItemThird = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    public static p configItemFourth = new p(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

    @InvokeBy(
            invokerClass = ConfigManager.class,
            methodId = "initConfigList"
    )
    public static void init() {
    }
}
