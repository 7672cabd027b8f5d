/*
 * Keeps one shared TreeMap of entries merged from four sources. It is built lazily by getInfo,
 * reused until clearCache sets it to null, and then rebuilt on the next call. getSignedInfo picks
 * only the cached entries whose keys appear in the keys table, joins them in sorted key order with
 * toSortedString, and returns the MD5 hash of that text. Every method that touches the cache locks
 * the class object.
 */
package com.alipay.apmobilesecuritysdk.device;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.util.text.codec.StringDecoder;
import app.crypto2.Md5Hasher;

public final class SecurityInfoCache {
    /**
     * A null value means the cache is not built yet. getInfo hands out this same instance rather
     * than a copy, so callers and later merges share it.
     */
    public static Map<String, String> cache;
    /**
     * Whitelist of the keys that feed the hash in getSignedInfo. The array reference is final, but
     * its elements can still be reassigned.
     */
    public static final String[] keys;

    static {
        // The 44 slots are filled one by one by index in the static initialiser.
        String[] strArr = new String[44];
        strArr[0] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[1] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[2] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[3] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[4] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[5] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[6] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[7] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[8] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[9] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[10] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[11] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[12] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[13] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[14] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[15] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[16] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[17] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[18] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[19] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[20] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[21] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[22] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[23] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[24] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[25] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[26] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[27] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[28] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[29] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[30] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[31] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[32] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[33] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[34] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[35] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[36] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[37] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[38] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[39] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[40] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[41] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[42] = StringDecoder.decode(new byte[]{}, new byte[]{});
        strArr[43] = StringDecoder.decode(new byte[]{}, new byte[]{});
        keys = strArr;
    }

    /**
     * Sorts the keys in natural String order and writes each key, the key/value separator, then
     * the value. The pair separator goes before every pair except the first. A null value is
     * written as the empty string. For {b=2, a=null} the output is a, the key/value separator,
     * nothing, the pair separator, b, the key/value separator, 2.
     */
    public static String toSortedString(Map<String, String> map) {
        StringBuffer stringBuffer = new StringBuffer();
        List arrayList = new ArrayList(map.keySet());
        Collections.sort(arrayList);
        for (int i = 0; i < arrayList.size(); i++) {
            String str = (String) arrayList.get(i);
            String str2 = (String) map.get(str);
            if (str2 == null) {
                str2 = "";
            }
            stringBuffer.append(new StringBuilder().append(i == 0 ? "" : StringDecoder.decode(new byte[]{}, new byte[]{})).append(str).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(str2).toString());
        }
        return stringBuffer.toString();
    }

    /**
     * Replaces any existing cache with a fresh TreeMap. The sources are merged in the order shown,
     * so when two sources share a key the later one wins. A null key from any source would make
     * the TreeMap throw NullPointerException.
     */
    public static synchronized void initCache(Context context, Map<String, String> map) {
        synchronized (SecurityInfoCache.class) {
            cache = new TreeMap();
            cache.putAll(com.alipay.apmobilesecuritysdk.d.a.a(context, map));
            cache.putAll(DeviceInfoCollector2.collect(context));
            cache.putAll(com.alipay.apmobilesecuritysdk.d.c.a(context));
            cache.putAll(com.alipay.apmobilesecuritysdk.d.b.a(context, map));
        }
    }

    /**
     * The map argument is used only when the cache is built, that is, on the first call or the
     * first call after clearCache. The collectMinimal entry is merged on every call. Once added it
     * stays, because a later failed probe merges an empty map and removes nothing.
     */
    public static synchronized Map<String, String> getInfo(Context context, Map<String, String> map) {
        Map<String, String> map2;
        synchronized (SecurityInfoCache.class) {
            if (cache == null) {
                initCache(context, map);
            }
            cache.putAll(DeviceInfoCollector2.collectMinimal());
            // This is the live cache, not a copy.
            map2 = cache;
        }
        return map2;
    }

    // Hashes the cached entries listed in keys, joined as a sorted key/value string.
    public static synchronized String getSignedInfo(Context context, Map<String, String> map) {
        String hash;
        synchronized (SecurityInfoCache.class) {
            // Called first so that cache is non-null before the loop reads it.
            getInfo(context, map);
            Map treeMap = new TreeMap();
            for (String str : keys) {
                // Keys missing from the cache are skipped rather than added empty. A key listed
                // twice in keys collapses to one entry.
                if (cache.containsKey(str)) {
                    treeMap.put(str, cache.get(str));
                }
            }
            // The entries are already sorted by the TreeMap, and toSortedString sorts them again
            // with the same order. The hash changes only when a whitelisted entry changes.
            hash = Md5Hasher.hash(toSortedString(treeMap));
        }
        return hash;
    }

    /**
     * Dropping the reference forces the next getInfo to rebuild from every source. Callers still
     * holding the old map keep their copy.
     */
    public static synchronized void clearCache() {
        synchronized (SecurityInfoCache.class) {
            cache = null;
        }
    }
}
