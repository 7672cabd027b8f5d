// Stand-in for the ad SDK's RangerConfigItem (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.ranger.config.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class RangerConfigItem implements JsonModel {
    public String key;
    public String value;
    public String type;
    public java.util.List<String> stringList;
    public String fieldName;
    public String className;
    public java.util.List<RangerConfigItem> itemList;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RangerElementJsonParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
