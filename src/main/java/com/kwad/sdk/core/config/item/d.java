package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/** A yes/no config value. */
public class d extends BaseConfigItem<Boolean> {
    public d(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Boolean read(JSONObject config) {
        return config.optBoolean(getKey(), getDefault());
    }
}
