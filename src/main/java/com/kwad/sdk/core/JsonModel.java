package com.kwad.sdk.core;

import org.json.JSONObject;

/** A model that is read from and written to JSON. */
public interface JsonModel {
    void parseJson(JSONObject json);

    JSONObject toJson();
}
