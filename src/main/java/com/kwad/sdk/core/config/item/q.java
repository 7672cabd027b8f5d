package com.kwad.sdk.core.config.item;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A list-of-texts config value. */
public class q extends BaseConfigItem<List<String>> {
    public q(String key, List<String> defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected List<String> read(JSONObject config) {
        JSONArray array = config.optJSONArray(getKey());
        if (array == null) {
            return getDefault();
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
