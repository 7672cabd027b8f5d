// Stand-in for the ad SDK's AppInfoHandler (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class AppInfoHandler extends com.kwad.sdk.core.FieldJsonModel {

    public static class AppInfo implements JsonModel {
        public String appName;
        public String developer;
        public String version;
        public int versionCode;
        public long packageSize;
        public String privacyUrl;
        public String url;
        public String icon;
        public String qq;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AppInfoJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class JsResult implements JsonModel {
        public double value;
        public int status;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.JsResultJsonParser();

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
