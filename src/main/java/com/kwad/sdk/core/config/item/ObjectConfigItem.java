package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/**
 * A config value that is a JSON object under a fixed key. The keys of these items came with the
 * server's config and are not in this tree, so they stand empty.
 */
public class ObjectConfigItem extends BaseConfigItem<JSONObject> {
    public ObjectConfigItem(String key) {
        super(key, null);
    }

    @Override
    protected JSONObject read(JSONObject config) {
        return config.optJSONObject(getKey());
    }
}
