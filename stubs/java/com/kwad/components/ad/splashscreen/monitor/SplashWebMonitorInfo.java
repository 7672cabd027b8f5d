// Stand-in for the ad SDK's data model SplashWebMonitorInfo (outside code, not shipped in this tree):
// the fields its JSON parser reads and writes; parseJson/toJson go through that parser (models
// without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.ad.splashscreen.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class SplashWebMonitorInfo implements JsonModel {
    public String event;
    public int status;
    public String url;
    public String sceneId;
    public long durationMs;
    public int timeType;
    public String errorMsg;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.SplashWebMonitorHolder();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
