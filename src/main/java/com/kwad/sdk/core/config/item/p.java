package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/** A text config value. */
public class p extends BaseConfigItem<String> {
    public p(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected String read(JSONObject config) {
        return config.optString(getKey(), getDefault());
    }
}
