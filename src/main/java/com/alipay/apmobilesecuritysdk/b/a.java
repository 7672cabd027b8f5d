/*
 * Holds one shared mode value and turns it into a string. c() returns a configured override when
 * it is non-empty. Otherwise it picks a decoded string by the current mode, joining two decoded
 * parts for modes 1, 3 and 4. Callers set the mode with a(int) on the instance from a() before
 * calling c(), which reads the field on every call.
 */
package com.alipay.apmobilesecuritysdk.b;

import app.core.module.common.config.OverrideConfig;
import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

public final class a {
    /**
     * Shared instance returned by a(). Its mode starts at 0, which takes the default branch of
     * c().
     */
    public static a b = new a();
    public int a = 0;

    public static a a() {
        return b;
    }

    public static String a(String x, String y) {
        return x + y;
    }

    public final void a(int mode) {
        a = mode;
    }

    public final int b() {
        return a;
    }

    public final String c() {
        String token = OverrideConfig.getValue();
        // A configured value takes precedence over the mode-based one
        if(StringUtils.isNotEmpty(token)) {
            return token;
        }

        // Any mode outside 1 to 4 takes the default branch, including the initial 0.
        switch (a) {
            case 1: {
                return a(ByteStringDecoder.decode(
                        new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{},
                                new byte[]{}));
            }
            case 2: {
                return ByteStringDecoder.decode(
                        new byte[]{}, new byte[]{});
            }
            case 3: {
                return a(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            case 4: {
                return a(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            default: {
                return ByteStringDecoder.decode(
                        new byte[]{}, new byte[]{});
            }
        }
    }
}
