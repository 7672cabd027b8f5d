// Stand-in for the ad SDK's RewardWebViewInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class RewardWebViewInfo implements JsonModel {
    public String event;
    public int status;
    public String url;
    public String source;
    public String sceneId;
    public String pageType;
    public long durationMs;
    public int timeType;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RewardWebViewInfoParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
