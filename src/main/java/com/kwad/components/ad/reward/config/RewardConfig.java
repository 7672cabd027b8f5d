/*
 * Holds reward-ad settings as public static fields, each built once, when the class is
 * initialized, from a decoded string and a literal value of a matching kind: integers, booleans,
 * strings or a float. The empty init method lets a caller force that initialization, so every
 * field exists before any code reads it. The fields are not final, so any code can replace one.
 */
package com.kwad.components.ad.reward.config;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.config.item.d;
import com.kwad.sdk.core.config.item.g;
import com.kwad.sdk.core.config.item.k;
import com.kwad.sdk.core.config.item.p;

import app.util.codec.strings.StringDecoder;

public final class RewardConfig {
    /**
     * The second argument is the literal paired with the decoded string for this item. Most
     * integer items here pass 0, while maxRetryCount passes 15, timeoutMillis passes 3000 and
     * retryInterval passes 1.
     */
    public static k closeDelay = new k(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static k maxRetryCount = new k(StringDecoder.decode(new byte[]{}, new byte[]{}), 15);
    public static k skipDelay = new k(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static d enableSkip = new d(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    public static p couponTitle = new p(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    public static p couponSubtitle = new p(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    public static k rewardDelay = new k(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static k cacheSize = new k(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static k maxPlayCount = new k(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static k timeoutMillis = new k(StringDecoder.decode(new byte[]{}, new byte[]{}), 3000);
    public static k retryInterval = new k(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
    /**
     * volumeRatio is the only float item. Its literal 0.0f is written with the f suffix to match
     * the float parameter.
     */
    public static g volumeRatio = new g(StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f);
    public static d enableReplay = new d(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    public static k minWatchTime = new k(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    public static d enableCoupon = new d(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    public static k couponLimit = new k(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

    // Called from ConfigManager's initConfigList so that this class gets loaded.
    @InvokeBy(invokerClass = ConfigManager.class, methodId = "initConfigList")
    public static void init() {
    }
}
