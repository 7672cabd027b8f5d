package app.cache.sdk.store2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.encoding.lookup.SdkFacade;

/**
 * The SDK's own store the old preference files are migrated into: times under their keys, the
 * entries, groups, hosts, requests and version ranges as sets, the token, label and flag.
 */
public final class CacheManager {
    public static final String PREFS = "sdk_store";
    public static final String KEY_ENTRIES = "entries";
    public static final String KEY_GROUPS = "groups";
    public static final String KEY_HOSTS = "hosts";
    public static final String KEY_REQUESTS = "requests";
    public static final String KEY_RANGES = "ranges";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_LABEL = "label";
    public static final String KEY_FLAG = "flag";

    public static SharedPreferences prefs() {
        return SdkFacade.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean hasKey(String key) {
        return prefs().contains(key);
    }

    /** The requests kept so far. */
    public static List<String> getKeys() {
        return new ArrayList<>(prefs().getStringSet(KEY_REQUESTS, new HashSet<String>()));
    }

    public static void addEntry(String entry) {
        add(KEY_ENTRIES, entry);
    }

    public static void addEntries(List<String> entries) {
        for (String entry : entries) {
            add(KEY_ENTRIES, entry);
        }
    }

    public static void addGroup(String group) {
        add(KEY_GROUPS, group);
    }

    public static void addHost(String host) {
        add(KEY_HOSTS, host);
    }

    public static void addRequest(String request) {
        add(KEY_REQUESTS, request);
    }

    /** A server version with the time it was set up and its SDK version. */
    public static void addRange(String version, long since, long sdkVersion) {
        add(KEY_RANGES, version + "|" + since + "|" + sdkVersion);
    }

    public static void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public static void setLabel(String label) {
        putString(KEY_LABEL, label);
    }

    public static void setFlag(boolean flag) {
        prefs().edit().putBoolean(KEY_FLAG, flag).apply();
    }

    static synchronized void add(String setKey, String value) {
        Set<String> set = new HashSet<>(prefs().getStringSet(setKey, new HashSet<String>()));
        if (set.add(value)) {
            prefs().edit().putStringSet(setKey, set).apply();
        }
    }
}
