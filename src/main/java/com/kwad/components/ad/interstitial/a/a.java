/*
 * Defines nine static objects, eight of type k and one of type d, each built from a decoded string
 * and a second value and created once when the class is loaded. The empty init method lets a
 * caller force that loading, so the fields are set before they are read.
 */
package com.kwad.components.ad.interstitial.a;

import com.ksad.annotation.invoker.InvokeBy;
import com.kwad.sdk.core.config.item.d;
import com.kwad.sdk.core.config.item.k;

import app.util.codec.ByteStringDecoder;

public final class a {
    public static k iV;
    public static k iQ;
    public static d iT;
    public static k iU;
    public static k iN;
    public static k iS;
    public static k iP;
    public static k iO;
    public static k iR;

    static {
        // The second arguments differ per field: 0 for most, 1 for iP, 999 for iR, 3 for iV and
        // false for iT.
        iN = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        iO = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        iP = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        iQ = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        iR = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 999);
        iS = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        iT = new d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
        iU = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        iV = new k(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 3);
    }

    // empty; calling it loads the class and runs the static block
    @InvokeBy(invokerClass = com.kwad.sdk.core.config.ConfigManager.class, methodId = "initConfigList")
    public static void init() {
    }
}
