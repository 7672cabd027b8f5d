// Stand-in for the ad SDK's RangerInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.ranger;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class RangerInfo implements JsonModel {
    public long timestamp;
    public java.util.List<String> urls;
    public java.util.List<RangerInfo.RangerItem> items;
    public long duration;
    public double weight;
    public java.util.List<com.kwad.sdk.ranger.model.KeyValueItem> keyValues;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RangerInfoJsonParser2();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public static class RangerItem implements JsonModel {
        public String key;
        public String value;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RangerPairInfoJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }
}
