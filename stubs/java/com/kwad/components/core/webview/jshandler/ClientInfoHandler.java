// Stand-in for the ad SDK's ClientInfoHandler (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class ClientInfoHandler extends com.kwad.sdk.core.FieldJsonModel {

    public static class JsClientInfo implements JsonModel {
        public String sdkVersion;
        public int sdkVersionCode;
        public String osVersion;
        public int osVersionCode;
        public int osApiLevel;
        public String appVersion;
        public String appName;
        public String appId;
        public String packageName;
        public String deviceId;
        public String model;
        public String brand;
        public int screenWidth;
        public String screenSize;
        public int screenHeight;
        public String language;
        public String locale;
        public int timezoneOffset;
        public int totalStorage;
        public int availableStorage;
        public int batteryLevel;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ClientInfoParser();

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
