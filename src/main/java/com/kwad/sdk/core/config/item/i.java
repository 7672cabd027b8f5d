package com.kwad.sdk.core.config.item;

/** A JSON-object config value. */
public class i extends ObjectConfigItem {
    public i() {
        super("");
    }
}
