/*
 * Persists a five-field DeviceInfoRecord as a JSON string through two storage calls, one taking a
 * Context and one not, and reads it back through fromJson. save and clear write to both places,
 * save the same data and clear an empty string. load reads only the context-free copy and read
 * only the context copy. loadFrom reads the context copy and falls back to the other. Every method
 * except fromJson is synchronized on the class, so saves, clears and loads never interleave.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import app.network.codec.StringUtils;

public final class DeviceInfoStore {

    /**
     * Convert a stored JSON string back to a DeviceInfoRecord.
     */
    public static DeviceInfoRecord fromJson(String json) {
        // Keys are read with optString, so an absent key gives an empty string instead of failing,
        // and only unparseable JSON reaches the catch; empty or failing input returns null.
        try {
            if (!StringUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                String first = obj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                String second = obj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                String third = obj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                String fourth = obj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                String fifth = obj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                return new DeviceInfoRecord(first, second, third, fourth, fifth);
            }
        } catch (Exception e) {
            com.alipay.apmobilesecuritysdk.c.a.a(e);
        }
        return null;
    }

    /**
     * Has no body, so calling it only takes and releases the class lock.
     */
    public static synchronized void init() {
    }

    public static synchronized void clear(Context context) {
        // Clearing writes an empty string instead of removing the entry, and every reader turns an
        // empty result into null.
        com.alipay.apmobilesecuritysdk.f.a.a(context,
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                "");
        com.alipay.apmobilesecuritysdk.f.a.a(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                "");
    }

    public static synchronized void save(Context context, DeviceInfoRecord info) {
        try {
            // A null info throws at the first put inside the try and goes to the handler, so
            // nothing is written.
            JSONObject j = new JSONObject();
            String k1 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            j.put(k1, info.apdidToken);
            String k2 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            j.put(k2, info.clientKey);
            String k3 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            j.put(k3, info.tokenKey);
            String k4 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            j.put(k4, info.macAddress);
            String k5 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            j.put(k5, info.imsi);
            // Both storage calls receive the same serialized string, so a later read sees one
            // value in either place, unless the first call throws and skips the second.
            String data = j.toString();
            com.alipay.apmobilesecuritysdk.f.a.a(context,
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    data);
            com.alipay.apmobilesecuritysdk.f.a.a(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    data);
        } catch (Exception e) {
            com.alipay.apmobilesecuritysdk.c.a.a(e);
        }
    }

    public static synchronized DeviceInfoRecord load() {
        String raw = com.alipay.apmobilesecuritysdk.f.a.a(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        if (StringUtils.isEmpty(raw)) return null;
        return fromJson(raw);
    }

    public static synchronized DeviceInfoRecord loadFrom(Context context) {
        String data = com.alipay.apmobilesecuritysdk.f.a.a(context,
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        // Unlike read, an empty context result falls back to the context-free copy; if that is
        // empty too, fromJson returns null.
        if (StringUtils.isEmpty(data)) {
            data = com.alipay.apmobilesecuritysdk.f.a.a(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return fromJson(data);
    }

    public static synchronized DeviceInfoRecord read(Context context) {
        String data = com.alipay.apmobilesecuritysdk.f.a.a(context,
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        if (StringUtils.isEmpty(data)) return null;
        return fromJson(data);
    }
}
