package com.kwad.sdk.core.config.item;

/** A JSON-object config value. */
public class h extends ObjectConfigItem {
    public h() {
        super("");
    }
}
