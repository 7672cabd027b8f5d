package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.config.ConfigManager;

import org.json.JSONObject;

/** One config value: its key in the server's config, its default, and the value last read. */
public abstract class BaseConfigItem<T> {
    private final String key;
    private final T defaultValue;
    private T value;

    protected BaseConfigItem(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        ConfigManager.register(this);
    }

    public String getKey() {
        return key;
    }

    public T getDefault() {
        return defaultValue;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /** Takes the value from the server's config; a config without the key gives the default. */
    public void readFrom(JSONObject config) {
        if (config == null || !config.has(key)) {
            setValue(defaultValue);
        } else {
            setValue(read(config));
        }
    }

    protected abstract T read(JSONObject config);
}
