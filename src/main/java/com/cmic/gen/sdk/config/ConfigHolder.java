/*
 * Keeps one process-wide SdkConfig, chosen at startup from a flag stored in SpCache and later
 * replaced by ConfigManager. init reads the flag. When it matches the expected marker, the
 * manager's config is used. Otherwise the built-in default is used, and the stored config is
 * cleared if some other flag value was present. The holder registers itself as the manager's
 * listener, so a finished fetch swaps config. getConfig hands out copies, with the manager's
 * default as the fallback.
 */
package com.cmic.gen.sdk.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.DebugLog;
import com.cmic.gen.sdk.cache.SpCache;

import app.common.util.codec.StringDecoder;

public class ConfigHolder implements ConfigManager.Callback2 {

    @SuppressLint("StaticFieldLeak")
    public static ConfigHolder holder;

    public Context context;

    public SdkConfig config;
    public SdkConfig fallbackConfig;

    public ConfigManager manager;

    public ConfigHolder(Context context) {
        this.context = context;
        init();
    }

    /**
     * Double-checked lazy creation. Only the first call's context is kept; later calls ignore
     * their argument.
     */
    public static ConfigHolder getInstance(Context context) {
        if (holder == null) {
            synchronized (ConfigHolder.class) {
                if (holder == null) {
                    holder = new ConfigHolder(context);
                }
            }
        }
        return holder;
    }

    private void init() {
        //根据本地标记判断是使用缓存配置还是内置配置
        String active = SpCache.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(active) && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(active)) {
            manager = ConfigManager.getInstance(false);
            config = manager.getConfig();
        } else {
            manager = ConfigManager.getInstance(true);
            config = manager.getDefaultConfig();
            if (!TextUtils.isEmpty(active)) {
                clearConfig();
            }
        }
        manager.setListener(this);
        // The fallback is always the manager's built-in default, whichever branch picked config.
        fallbackConfig = manager.getDefaultConfig();
    }

    /**
     * 清除配置
     */
    private void clearConfig() {
        DebugLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        manager.clear();
    }

    public SdkConfig getConfig() {
        try {
            // Callers get a copy, so they cannot alter the shared instance. If copying throws
            // CloneNotSupportedException, the default is returned instead.
            return config.copy();
        } catch (CloneNotSupportedException e) {
            return fallbackConfig;
        }
    }

    @Override
    public void onConfigLoaded(SdkConfig config) {
        this.config = config;
    }

    /**
     * 尝试刷新
     */
    public void refresh(SettingsStore sp) {
        manager.requestConfig(sp);
    }
}
