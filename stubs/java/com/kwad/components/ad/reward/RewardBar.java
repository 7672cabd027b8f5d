// Stand-in for the ad SDK's RewardBar (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.ad.reward;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class RewardBar extends com.kwad.sdk.core.FieldJsonModel {

    public static class Info implements JsonModel {
        public int style;
        public String title;
        public String firstText;
        public String secondText;
        public String thirdText;
        public String fourthText;
        public String fifthText;
        public String sixthText;
        public String seventhText;
        public String eighthText;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RewardBarJsonParser();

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
