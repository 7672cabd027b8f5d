package com.kwad.sdk.core.config.item;

/** A JSON-object config value. */
public class e extends ObjectConfigItem {
    public e() {
        super("");
    }
}
