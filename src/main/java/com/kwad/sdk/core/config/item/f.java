package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/** A decimal config value. */
public class f extends BaseConfigItem<Double> {
    public f(String key, Double defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Double read(JSONObject config) {
        return config.optDouble(getKey(), getDefault());
    }
}
