package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/** A whole-number config value. */
public class k extends BaseConfigItem<Integer> {
    public k(String key, Integer defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Integer read(JSONObject config) {
        return config.optInt(getKey(), getDefault());
    }
}
