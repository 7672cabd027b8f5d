/*
 * Persists SDK bookkeeping values in key-value storage through KeyValueCache, with file names and
 * keys produced by ByteStringDecoder at each call. getCacheTtl and getTimestamp read numbers back
 * and fall back to a default on blank or unparsable data: 24 hours for the TTL and 0 for the
 * timestamp. saveTimestamp writes the timestamps that getTimestamp reads, and both join a decoded
 * prefix to the caller's key. getOrCreateId keeps one identifier per process in cachedId, loading
 * it from SharedPreferences or generating and committing a new one. The remaining save helpers
 * pass a decoded key to saveEntry, and the get methods read single values back by decoded file
 * name and key.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.util.codec.ByteStringDecoder;
import app.crypto2.Md5Hasher;
import app.identity.util.PrefsStore;
import app.identity.util.KeyValueCache;
import textkit.strings.StringChecks;

public class PrefStore {
    /**
     * This is the in-process copy of the identifier; once it is non-blank, getOrCreateId returns
     * it without reading storage.
     */
    public static String cachedId;

    // 缓存过期时间
    public static long getCacheTtl(Context context) {
        long defaultTtl = 86400000L;
        long result;

        String value = KeyValueCache.get(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{})
        );

        // A missing or blank TTL yields the 86,400,000 ms default.
        if (StringChecks.isBlank(value)) {
            return defaultTtl;
        }

        // A non-numeric value returns the default, but a negative number is returned as is.
        // ConfigCache.isRecentlyUpdated replaces negatives with its own default.
        try {
            result = Long.parseLong(value);
        } catch (Exception ex) {
            return defaultTtl;
        }

        return result;
    }

    // 记录某个key的时间戳（带前缀）
    public static void saveTimestamp(Context context, String key, long timestamp) {
        String prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        String storageKey = prefix + key;

        // The timestamp is stored as a decimal string so getTimestamp can parse it with
        // Long.parseLong. The prefix must match the one getTimestamp builds.
        KeyValueCache.put(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                storageKey,
                String.valueOf(timestamp)
        );
    }

    // 获取某个key记录的时间戳（带前缀），失败时返回0
    public static long getTimestamp(Context context, String key) {
        String name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            String prefix = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            String storageKey = prefix + key;

            String value = KeyValueCache.get(context,
                    name,
                    storageKey
            );

            if (StringChecks.isBlank(value)) {
                return 0L;
            }

            // For example, "12345" gives 12345. "abc" throws NumberFormatException, which the
            // catch below turns into 0.
            return Long.parseLong(value);
        } catch (Throwable ex) {
            return 0L;
        }
    }

    // 获取缓存id
    public static String getOrCreateId(Context context) {
        // The class lock stops two threads from each generating and saving a different identifier.
        synchronized (PrefStore.class) {
            // 如果已经存在则直接返回
            if (StringChecks.isBlank(cachedId)) {
                // When the in-memory copy is blank, the value persisted by an earlier run is tried
                // first.
                cachedId = PrefsStore.getString(context,
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        "");
                if (StringChecks.isBlank(cachedId)) {
                    // The new identifier is Md5Hasher's hash of a random UUID string.
                    cachedId = Md5Hasher.hash(UUID.randomUUID().toString());
                    // 保存缓存id
                    String fileName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    String key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    // The identifier is persisted only when hashing produced a non-null value.
                    if (cachedId != null) {
                        // Mode 0 is Context.MODE_PRIVATE. commit() writes synchronously, so the
                        // identifier is stored before the lock is released.
                        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, 0).edit();
                        if (editor != null) {
                            editor.putString(key, cachedId);
                            editor.commit();
                        }
                    }
                }
            }

            return cachedId;
        }
    }

    // 通用方法
    public static void saveEntry(Context context, String name, String value) {
        // The file name is decoded here, so each helper below supplies only its key and value.
        KeyValueCache.put(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                name,
                value
        );
    }

    public static void saveValue(Context context, String value) {
        String name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        saveEntry(context, name, value);
    }

    public static void saveSecondary(Context context, String value) {
        String name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        saveEntry(context, name, value);
    }

    public static void saveTertiary(Context context, String value) {
        String name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        saveEntry(context, name, value);
    }

    public static void saveTag(Context context, String value) {
        String name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        saveEntry(context, name, value);
    }

    public static String getStoredTag(Context context) {
        return KeyValueCache.get(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    public static void saveName(Context context, String value) {
        String name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        saveEntry(context, name, value);
    }

    public static void saveCode(Context context, String value) {
        saveEntry(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                value);
    }

    public static String getStoredName(Context context) {
        return KeyValueCache.get(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{})
        );
    }

    public static String getStoredValue(Context context) {
        String name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        String key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        return KeyValueCache.get(context,
                name,
                key
        );
    }

    public static void saveToken(Context context, String value) {
        saveEntry(context,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                value);
    }

    public static void saveFlag(Context context, boolean enabled) {
        String name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        // The flag is stored as one of two decoded strings; isFlagSet treats it as set only when
        // the stored value equals a decoded marker.
        String value = enabled
                ? ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                : ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        saveEntry(context, name, value);
    }

    public static boolean isFlagSet(Context context) {
        String fileName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        String name = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

        String value = KeyValueCache.get(context,
                fileName,
                name
        );

        // A missing (null) value reads as false. The marker is on the left side of equals, so the
        // comparison cannot throw on the stored value.
        return value != null && ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(value);
    }
}
