/*
 * Stores a three-field CachedSdkInfo as JSON through a pair of storage calls, one with a Context
 * and one without, and parses it back in fromJson. save writes the same JSON to both and clear
 * writes an empty string to both. load reads the context-free copy, read reads the context copy,
 * and loadFrom prefers the context copy and falls back to the other when it is empty. Every method
 * but fromJson is synchronized on the class.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import app.network.codec.StringUtils;

public final class LegacyInfoStore {

    /**
     * Convert a stored JSON string back to a CachedSdkInfo.
     */
    public static CachedSdkInfo fromJson(String json) {
        try {
            // Empty input returns null without parsing; a parsable object with absent keys still
            // yields a CachedSdkInfo whose fields are empty strings from optString.
            if (!StringUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                String first = obj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                String second = obj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                String third = obj.optString(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                return new CachedSdkInfo(first, second, third);
            }
        } catch (Exception e) {
            com.alipay.apmobilesecuritysdk.c.a.a(e);
        }
        return null;
    }

    /**
     * Has no body, so calling it only briefly takes the class lock.
     */
    public static synchronized void init() {
    }

    public static synchronized void clear(Context context) {
        // Entries are overwritten with an empty string, so load, read and loadFrom all return null
        // afterwards.
        com.alipay.apmobilesecuritysdk.f.a.a(context,
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                "");
        com.alipay.apmobilesecuritysdk.f.a.a(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                "");
    }

    public static synchronized void save(Context context, CachedSdkInfo info) {
        try {
            // Only apdidToken, clientKey and tokenKey are stored; a null info fails on the first
            // put and reaches the handler before anything is written.
            JSONObject j = new JSONObject();
            String k1 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            j.put(k1, info.apdidToken);
            String k2 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            j.put(k2, info.clientKey);
            String k3 = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            j.put(k3, info.tokenKey);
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

    public static synchronized CachedSdkInfo load() {
        String raw = com.alipay.apmobilesecuritysdk.f.a.a(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        // This check returns early; fromJson would also return null for empty input.
        if (StringUtils.isEmpty(raw)) return null;
        return fromJson(raw);
    }

    public static synchronized CachedSdkInfo loadFrom(Context context) {
        String data = com.alipay.apmobilesecuritysdk.f.a.a(context,
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        if (StringUtils.isEmpty(data)) {
            data = com.alipay.apmobilesecuritysdk.f.a.a(ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return fromJson(data);
    }

    public static synchronized CachedSdkInfo read(Context context) {
        String data = com.alipay.apmobilesecuritysdk.f.a.a(context,
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
        if (StringUtils.isEmpty(data)) return null;
        return fromJson(data);
    }
}
