package com.kwad.sdk.core.config.item;

/** A JSON-object config value. */
public class TipsConfigItem extends ObjectConfigItem {
    public TipsConfigItem() {
        super("");
    }
}
