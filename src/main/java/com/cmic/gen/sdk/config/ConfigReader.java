package com.cmic.gen.sdk.config;

import android.text.TextUtils;

import com.cmic.gen.sdk.cache.SpCache;

import app.util.codec.ByteStringDecoder;

/**
 * Values of the SDK config fetched from the carrier and kept in the SDK's preferences; each read
 * falls back to the built-in value when nothing is stored.
 */
public class ConfigReader {
    /** How long a fetched config is used before it is fetched again. */
    public static final long REFRESH_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    private static String stored(String key) {
        return SpCache.getString(key, "");
    }

    private static boolean flag(String key, boolean def) {
        String value = stored(key);
        return TextUtils.isEmpty(value) ? def : "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private static int number(String key, int def) {
        String value = stored(key);
        try {
            return TextUtils.isEmpty(value) ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String text(String key, String def) {
        String value = stored(key);
        return TextUtils.isEmpty(value) ? def : value;
    }

    public static String readString(String def) {
        return text(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def);
    }

    public static String readStringFallback(String def) {
        return text(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def);
    }

    public static String readStringOrEmpty(String def) {
        return text(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def == null ? "" : def);
    }

    public static boolean matchesMode(boolean def) {
        return flag(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def);
    }

    public static boolean matchesModeFallback(boolean def) {
        return flag(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def);
    }

    public static boolean containsMarker(boolean def) {
        return flag(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def);
    }

    public static boolean containsFlag(boolean def) {
        return flag(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def);
    }

    public static boolean isEnabled(boolean def) {
        return flag(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def);
    }

    public static boolean matchesFlag(boolean def) {
        return flag(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def);
    }

    public static int readInt(int def) {
        return number(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def);
    }

    public static int readIntFallback(int def) {
        return number(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), def);
    }

    /** True when no config was fetched yet or the last fetch is older than a day. */
    public static boolean isTimeReached() {
        long last = SpCache.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        return last <= 0 || System.currentTimeMillis() - last >= REFRESH_INTERVAL_MS;
    }
}
