package com.kwad.sdk.core.config.item;

/** A JSON-object config value. */
public class o extends ObjectConfigItem {
    public o() {
        super("");
    }
}
