/*
 * Copies browser and device descriptors from the input map into a new map under decoded keys. It
 * also adds a stored identifier from h.f(ctx) and two entries fixed to empty strings. Each lookup
 * passes an empty-string default to StringUtils.getString, so a missing input becomes an empty
 * value rather than a missing key. Language is the one exception: it is added only when non-empty,
 * so callers must treat its key as optional. The method is synchronized on the class and builds a
 * fresh HashMap on each call.
 */
package com.alipay.apmobilesecuritysdk.d;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.storage.h;

import java.util.HashMap;
import java.util.Map;

import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

public final class b {
    public static synchronized Map<String, String> a(Context ctx, Map<String, String> in) {
        Map<String, String> out = new HashMap<>();
        String br = StringUtils.
                getString(in,
                        ByteStringDecoder.
                                decode(new byte[]{},
                                        new byte[]{}), "");
        String ua = StringUtils.
                getString(in,
                        ByteStringDecoder.
                                decode(new byte[]{},
                                        new byte[]{}), "");
        String dt = StringUtils.
                getString(in,
                        ByteStringDecoder.
                                decode(new byte[]{},
                                        new byte[]{}), "");
        String dv = StringUtils.
                getString(in,
                        ByteStringDecoder.
                                decode(new byte[]{},
                                        new byte[]{}), "");
        String hw = StringUtils.
                getString(in,
                        ByteStringDecoder.
                                decode(new byte[]{},
                                        new byte[]{}), "");
        String os = StringUtils.
                getString(in,
                        ByteStringDecoder.
                                decode(new byte[]{},
                                        new byte[]{}), "");
        // Unlike the other fields, this value comes from storage through the context, not from the
        // input map.
        String uid = h.f(ctx);
        String lang = StringUtils.
                getString(in,
                        ByteStringDecoder.
                                decode(new byte[]{},
                                        new byte[]{}), "");
        // The puts run in a fixed order; if two decoded keys were equal, the later put would win.
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), br);
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), ua);
        // Always written as an empty string whatever the input, so this key is present in every
        // result.
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), "");
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), uid);
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), dt);
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), os);
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), "");
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), dv);
        out.put(ByteStringDecoder.
                decode(new byte[]{},
                        new byte[]{}), hw);
        // Guarded unlike the rest. For example, an input with no language, or an empty one, gives
        // an output with no language key at all, rather than an empty entry.
        if (StringUtils.isNotEmpty(lang)) {
            out.put(ByteStringDecoder.
                    decode(new byte[]{},
                            new byte[]{}), lang);
        }
        return out;
    }
}
