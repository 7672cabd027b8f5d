// Stand-in for the ad SDK's WebCardVideoPositionHandler (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class WebCardVideoPositionHandler extends com.kwad.sdk.core.FieldJsonModel {

    public static class VideoPosition implements JsonModel {
        public double leftMarginRation;
        public double topMarginRation;
        public double widthRation;
        public double heightWidthRation;
        public int leftMargin;
        public int topMargin;
        public int width;
        public int height;
        public int borderRadius;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.VideoPositionJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }

        public static class KSAdJSCornerModel implements JsonModel {
            public double topLeft;
            public double topRight;
            public double bottomRight;
            public double bottomLeft;
            private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.VideoCornerModelJsonAdapter();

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
}
