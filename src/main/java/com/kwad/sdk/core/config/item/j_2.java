package com.kwad.sdk.core.config.item;

/** A JSON-object config value under the given key. */
public class j_2 extends ObjectConfigItem {
    public j_2(String key) {
        super(key);
    }
}
