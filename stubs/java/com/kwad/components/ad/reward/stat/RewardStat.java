// Stand-in for the ad SDK's data model RewardStat (outside code, not shipped in this tree):
// the fields its JSON parser reads and writes; parseJson/toJson go through that parser (models
// without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.ad.reward.stat;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class RewardStat implements JsonModel {
    public long duration;
    public int count;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RewardStatJsonParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
