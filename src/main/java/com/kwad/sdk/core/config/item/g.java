package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/** A fractional config value (float). */
public class g extends BaseConfigItem<Float> {
    public g(String key, Float defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Float read(JSONObject config) {
        return (float) config.optDouble(getKey(), getDefault());
    }
}
