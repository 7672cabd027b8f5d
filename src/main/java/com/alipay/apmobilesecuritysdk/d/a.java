/*
 * Builds a new map of app identity fields under decoded keys. It reads one value from the input
 * map, with an empty string as the default passed to StringUtils.getString. It stores the package
 * name, the device fingerprint, two fixed decoded pairs and that input value. The method is
 * synchronized on the class, so DeviceFp.init() and the fingerprint read from concurrent callers
 * do not interleave.
 */
package com.alipay.apmobilesecuritysdk.d;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.core.module.common.device.DeviceFp;
import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

public final class a {
    public static synchronized Map<String, String> a(Context ctx, Map<String, String> in) {
        String tmn = StringUtils.
                getString(in,
                        ByteStringDecoder.
                                decode(new byte[]{},
                                        new byte[]{}), "");
        Map<String, String> out = new HashMap<>();
        String pkg = ctx.getPackageName();
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), pkg);
        // The fingerprint source is initialized before it is read
        DeviceFp.init();
        String fp = DeviceFp.getFingerprint(ctx);
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), fp);
        // Both the key and the value are decoded constants, so this entry does not change with the
        // input or the device.
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}),
                ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}));
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}),
                ByteStringDecoder.
                        decode(new byte[]{},
                                new byte[]{}));
        // The input value is written last. If its decoded key matched an earlier one, this put
        // would replace that entry, since a HashMap keeps one value per key.
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), tmn);
        return out;
    }
}
