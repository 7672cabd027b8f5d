/*
 * Reads a five-field record stored as JSON, first through the lookup that takes a Context and,
 * when that gives nothing, through the overload without one. It copies each field into a new
 * CachedInfo. A missing field or malformed JSON sends the exception to a handler and yields null.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import app.network.codec.StringUtils;

public final class DeviceInfoReader {

    public static CachedInfo readDeviceInfo(Context context) {
        // A null context returns null before any lookup runs.
        if (context == null) {
            return null;
        }

        String data = com.alipay.apmobilesecuritysdk.f.a.a(context,
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        // The context-free lookup runs only when the first result is empty by StringUtils.isEmpty.
        if (StringUtils.isEmpty(data)) {
            data = com.alipay.apmobilesecuritysdk.f.a.a(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        if (StringUtils.isEmpty(data)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(data);
            CachedInfo cachedInfo = new CachedInfo();

            String k1 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            String k2 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            String k3 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            String k4 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            String k5 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});

            // getString throws when a key is absent, unlike optString, so one missing key discards
            // the whole record instead of returning a partial one.
            cachedInfo.setFirst(json.getString(k1));
            cachedInfo.setSecond(json.getString(k2));
            cachedInfo.setThird(json.getString(k3));
            cachedInfo.setFourth(json.getString(k4));
            cachedInfo.setFifth(json.getString(k5));

            return cachedInfo;
        } catch (Exception e) {
            com.alipay.apmobilesecuritysdk.c.a.a(e);
        }
        return null;
    }
}
