package com.kwad.sdk.core.config.item;

/** A JSON-object config value. */
public class c extends ObjectConfigItem {
    public c() {
        super("");
    }
}
