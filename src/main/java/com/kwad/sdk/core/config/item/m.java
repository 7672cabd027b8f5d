package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/** A long config value (sizes, times). */
public class m extends BaseConfigItem<Long> {
    public m(String key) {
        this(key, 0L);
    }

    public m(String key, Long defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected Long read(JSONObject config) {
        return config.optLong(getKey(), getDefault());
    }
}
