package com.kwad.sdk.core.config.item;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** A text config value that the server may send Base64-encoded. */
public class l extends BaseConfigItem<String> {
    private final boolean encoded;

    public l(String key, String defaultValue) {
        this(key, defaultValue, true);
    }

    public l(String key, String defaultValue, boolean encoded) {
        super(key, defaultValue);
        this.encoded = encoded;
    }

    @Override
    protected String read(JSONObject config) {
        String text = config.optString(getKey(), getDefault());
        if (!encoded || text == null || text.isEmpty()) {
            return text;
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return getDefault();
        }
    }
}
