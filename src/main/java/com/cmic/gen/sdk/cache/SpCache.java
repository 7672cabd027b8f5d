/*
 * Static wrapper around SharedPreferences in which every key passes through
 * DigestUtil.digestString before it is stored, read or removed. init must run first to set the
 * shared appContext, because every other method dereferences it. Overloads without a file name use
 * one decoded default file, and those that take a file name use that file. SpEditor batches
 * digested writes until apply or commit.
 */
package com.cmic.gen.sdk.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.util.codec.ByteStringDecoder;

@SuppressLint("ApplySharedPref")
public class SpCache {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static int getInt(String key, int def) {
        // The digested key is used on lookup, so values that other code wrote under the plain key
        // will not be found here.
        return appContext.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getInt(DigestUtil.digestString(key), def);
    }

    public static int getInt(String file, String key, int def) {
        return appContext.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(DigestUtil.digestString(key), def);
    }

    public static long getLong(String key, long def) {
        return appContext.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getLong(DigestUtil.digestString(key), def);
    }

    public static long getLong(String file, String key, long def) {
        return appContext.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(DigestUtil.digestString(key), def);
    }

    public static SpEditor edit() {
        SharedPreferences sp = appContext.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        return new SpEditor(sp.edit());
    }

    public static String getString(String file, String key, String def) {
        return appContext.getSharedPreferences(file, Context.MODE_PRIVATE).getString(DigestUtil.digestString(key), def);
    }

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, since the reference lives in a
        // static field.
        appContext = context.getApplicationContext();
    }

    public static void remove(String key) {
        SharedPreferences sp = appContext.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        key = DigestUtil.digestString(key);
        // commit writes synchronously on the calling thread, unlike SpEditor.apply.
        sp.edit().remove(key).commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = appContext.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        key = DigestUtil.digestString(key);
        sp.edit().putString(key, value).commit();
    }

    /**
     * A null or empty map does nothing. Only String, Integer, Long and Boolean values are written;
     * any other type, including null, is skipped silently. All entries go through one editor and
     * one commit, so they are stored together.
     */
    public static void putAll(Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            SharedPreferences sp = appContext.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            for (String key : map.keySet()) {
                Object value = map.get(key);
                String realKey = DigestUtil.digestString(key);
                if (value instanceof String) {
                    editor.putString(realKey, (String) value);
                } else if (value instanceof Integer) {
                    editor.putInt(realKey, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(realKey, (Long) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(realKey, (Boolean) value);
                }
            }
            editor.commit();
        }
    }

    /**
     * Returns a fresh editor; nothing is stored until apply or commit is called on it.
     */
    public static SpEditor edit(String file) {
        SharedPreferences sp = appContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        return new SpEditor(editor);
    }

    /**
     * 读取spName下的key配置
     */
    public static String getString(String key, String value) {
        // The second argument is the default returned when the digested key is absent.
        return appContext.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getString(DigestUtil.digestString(key), value);
    }

    /**
     * Holds one SharedPreferences.Editor; its put and remove methods digest the key so that
     * entries match what the static readers look up.
     */
    public static class SpEditor {

        public final SharedPreferences.Editor editor;

        public SpEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public void apply() {
            // Writes asynchronously; use commit when the caller needs the data on disk before
            // continuing.
            editor.apply();
        }

        /**
         * 删除spName下key配置
         */
        public void remove(String key) {
            editor.remove(DigestUtil.digestString(key));
        }

        /**
         * 将int数据value作为key存储到spName的key里
         */
        public void putInt(String key, int value) {
            editor.putInt(DigestUtil.digestString(key), value);
        }

        /**
         * 将long数据value作为key存储到spName的key里
         */
        public void putLong(String key, long value) {
            editor.putLong(DigestUtil.digestString(key), value);
        }

        /**
         * 将String数据value作为key存储到spName的key里
         */
        public void putString(String key, String value) {
            editor.putString(DigestUtil.digestString(key), value);
        }

        public void commit() {
            editor.commit();
        }

        public void clear() {
            // Once applied or committed, this removes every entry in the file, not only digested
            // ones; SharedPreferences runs the clear before the puts made on the same editor.
            editor.clear();
        }
    }
}
