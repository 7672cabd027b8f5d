/*
 * Wraps one ConcurrentHashMap as a typed settings store. Put methods box primitives or store
 * objects under caller keys. Get methods cast the value back and return the caller's default when
 * the key is null or absent. ReportInfo and SdkConfig objects live under fixed keys that
 * ByteStringDecoder.decode computes on each access. Their getters return a new, unstored instance
 * when nothing is there. Null keys are dropped on put, and so are null strings, arrays and
 * objects.
 */
package com.cmic.gen.sdk;

import com.cmic.gen.sdk.config.SdkConfig;
import com.cmic.gen.sdk.report.ReportInfo;
import com.cmic.gen.sdk.cache.DebugLog;

import java.util.concurrent.ConcurrentHashMap;

import app.util.codec.ByteStringDecoder;

public class SettingsStore {
    /**
     * Public and shared by every accessor; the type a key holds is whatever its last put wrote.
     */
    public ConcurrentHashMap<String, Object> store; // 配置存储映射表

    // 构造方法，初始化存储容器
    public SettingsStore(int capacity) {
        // capacity only sizes the map at start; a negative value makes ConcurrentHashMap throw
        // IllegalArgumentException.
        this.store = new ConcurrentHashMap<>(capacity);
    }

    // 获取上报信息配置，如果不存在则返回新实例
    public ReportInfo getSettings() {
        ReportInfo result = (ReportInfo) store.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (result != null) {
            return result;
        }
        // The fallback is not stored, so edits to it are lost unless it is passed to putSettings.
        return new ReportInfo();
    }

    // 存储SDK配置对象
    public void putConfig(SdkConfig config) {
        // The null check matters because ConcurrentHashMap rejects null values with a
        // NullPointerException.
        if (config != null) {
            this.store.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), config);
        }
    }

    // 存储上报信息配置对象
    public void putSettings(ReportInfo reportInfo) {
        if (reportInfo != null) {
            this.store.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), reportInfo);
        }
    }

    // 存储布尔值到指定key
    public void putBoolean(String key, boolean value) {
        if (key != null) {
            this.store.put(key, Boolean.valueOf(value));
        }
    }

    // 根据key获取布尔值，默认值为传入的defaultValue
    public boolean getBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (key != null && this.store.containsKey(key)) {
            // Throws ClassCastException if the key holds a non-Boolean, for example after
            // putInt(key, 1).
            return ((Boolean) this.store.get(key)).booleanValue();
        }
        return result;
    }

    // 存储整数值到指定key
    public void putInt(String key, int value) {
        if (key != null) {
            this.store.put(key, Integer.valueOf(value));
        }
    }

    // 存储长整型值到指定key
    public void putLong(String key, long value) {
        if (key != null) {
            this.store.put(key, Long.valueOf(value));
        }
    }

    // 存储字符串值到指定key，key和value均不能为空
    public void putString(String key, String value) {
        if (key != null && value != null) {
            this.store.put(key, value);
        }
    }

    // 根据key获取整数值，默认值为传入的defaultValue
    public int getInt(String key, int defaultValue) {
        if (key != null && this.store.containsKey(key)) {
            // The cast must match the stored type: after putLong("n", 5L), getInt("n", 0) throws
            // ClassCastException rather than returning 5.
            return ((Integer) this.store.get(key)).intValue();
        }
        return defaultValue;
    }

    // 根据key获取长整型值，默认值为传入的defaultValue
    public long getLong(String key, long defaultValue) {
        if (key != null && this.store.containsKey(key)) {
            return ((Long) this.store.get(key)).longValue();
        }
        return defaultValue;
    }

    // 存储字节数组到指定key
    public void putBytes(String key, byte[] bytes) {
        if (key != null && bytes != null) {
            this.store.put(key, bytes);
        }
    }

    // 根据key获取字节数组
    public byte[] getBytes(String key) {
        if (key != null) {
            // Returns the stored array itself, so writes into it change the stored bytes; null
            // when the key is absent.
            return (byte[]) this.store.get(key);
        }
        return null;
    }

    // 获取SDK配置对象，如果不存在则记录日志并返回默认构建配置
    public SdkConfig getConfig() {
        SdkConfig result = (SdkConfig) this.store.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (result != null) {
            return result;
        }
        // Logged on every call that finds no config, since the fallback below is never stored.
        DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A fresh Builder yields the class defaults, for example timeout 3 and retryCount 1.
        return new SdkConfig.Builder().build();
    }

    // 根据key获取字符串值，默认值为传入的defaultValue
    public String getString(String key, String defaultValue) {
        String result = defaultValue;
        if (key != null && this.store.containsKey(key)) {
            return (String) this.store.get(key);
        }
        return result;
    }

    // 根据key获取字符串值，默认值为空字符串
    public String getString(String key) {
        // Delegates with an empty-string default, so an absent key never yields null here.
        return getString(key, "");
    }

    // 根据key获取整数值，默认值为0
    public int getInt(String key) {
        return getInt(key, 0);
    }
}
