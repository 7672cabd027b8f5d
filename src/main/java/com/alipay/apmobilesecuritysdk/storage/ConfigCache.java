/*
 * Holds device identity values and a string config map in static fields, so every caller in the
 * process shares one copy. The synchronized methods take the class lock. Identity values arrive
 * one by one through the setters, or in bulk from a CachedSdkInfo or DeviceInfoRecord, and
 * snapshot copies them back out into a new DeviceInfoRecord. Config entries are stored and read
 * under a decoded prefix joined to the caller's key. isRecentlyUpdated asks PrefStore for a TTL
 * and for a key's last saved timestamp to decide whether that key was written within the TTL.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.util.codec.ByteStringDecoder;
import textkit.strings.StringChecks;

public final class ConfigCache {

    // 记录key和值
    public static Map<String, String> configMap = new HashMap<String, String>();

    public static String apdidToken;
    public static String clientKey;
    public static String tokenKey;
    public static String macAddress;
    public static String imsi;

    public static synchronized void initialize() {
        return;
    }

    /**
     * Copies only the token, client key and token key; MAC address and IMSI keep their current
     * values. A null argument changes nothing.
     */
    public static synchronized void applySimpleInfo(CachedSdkInfo cachedSdkInfo) {
        if (cachedSdkInfo != null) {
            apdidToken = cachedSdkInfo.apdidToken;
            clientKey = cachedSdkInfo.clientKey;
            tokenKey = cachedSdkInfo.tokenKey;
        }
    }

    /**
     * Overwrites all five identity fields from the record; a null record is ignored.
     */
    public static synchronized void applyFullInfo(DeviceInfoRecord deviceInfoRecord) {
        if (deviceInfoRecord != null) {
            apdidToken = deviceInfoRecord.apdidToken;
            clientKey = deviceInfoRecord.clientKey;
            macAddress = deviceInfoRecord.macAddress;
            imsi = deviceInfoRecord.imsi;
            tokenKey = deviceInfoRecord.tokenKey;
        }
    }

    /**
     * Any earlier value under the prefixed key is replaced, and HashMap accepts a null value here.
     */
    public static synchronized void putConfig(String key, String value) {
        String prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        String storageKey = prefix + key;

        if (configMap.containsKey(storageKey)) {
            configMap.remove(storageKey);
        }

        configMap.put(storageKey, value);
    }

    // 距上次记录的时间是否仍在有效期内
    public static synchronized boolean isRecentlyUpdated(Context context, String key) {
        // The default of 86,400,000 ms (24 hours) is used when the stored TTL is negative or
        // cannot be read.
        long ttl = 86400000L;

        try {
            ttl = PrefStore.getCacheTtl(context);

            if (ttl < 0L) {
                ttl = 86400000L;
            }
        } catch (Throwable ex) {}

        try {
            long now = System.currentTimeMillis();
            long prevTime = PrefStore.getTimestamp(context, key);
            // The absolute difference means a saved time later than the clock still counts.
            // Example: TTL 86,400,000, saved 1,000, now 50,000,000 gives a difference of
            // 49,999,000, which is under the TTL, so the result is true. With no saved time,
            // getTimestamp returns 0, so the difference is the whole epoch time and the result is
            // false.
            long timeDiff = Math.abs(now - prevTime);

            return timeDiff < ttl;
        } catch (Throwable ex) {
            // Any failure is handed to this handler and treated as not recent.
            com.alipay.apmobilesecuritysdk.c.a.a(ex);
            return false;
        }
    }

    public static synchronized String getConfig(String key) {
        String prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        String targetKey = prefix + key;

        if (configMap.containsKey(targetKey)) {
            String value = configMap.get(targetKey);
            // Blank stored values count as missing, so this method returns "" rather than null or
            // whitespace.
            if (!StringChecks.isBlank(value)) {
                return value;
            }
        }

        return "";
    }

    public static synchronized String getApdidToken() {
        return apdidToken;
    }

    public static void setApdidToken(String apdid) {
        apdidToken = apdid;
    }

    public static synchronized String getClientKey() {
        return clientKey;
    }

    public static void setClientKey(String value) {
        clientKey = value;
    }

    public static synchronized String getMacAddress() {
        return macAddress;
    }

    public static void setTokenKey(String key) {
        tokenKey = key;
    }

    public static synchronized String getImsi() {
        return imsi;
    }

    public static void setMacAddress(String mac) {
        macAddress = mac;
    }

    public static synchronized String getTokenKey() {
        return tokenKey;
    }

    public static void setImsi(String value) {
        imsi = value;
    }

    /**
     * Builds the record under the class lock, so the values cannot change partway through the copy
     * due to the synchronized methods.
     */
    public static synchronized DeviceInfoRecord snapshot() {
        return new DeviceInfoRecord(apdidToken, clientKey, tokenKey, macAddress, imsi);
    }

    /**
     * Fields are reset to "" rather than null, so the getters return empty strings after this.
     */
    public static void clear() {
        configMap.clear();

        apdidToken = "";
        clientKey = "";
        macAddress = "";
        imsi = "";
        tokenKey = "";
    }
}
