// Stand-in for the ad SDK's AppInfoHandler (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.webview.bridge;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class AppInfoHandler extends com.kwad.sdk.core.FieldJsonModel {

    public static class AppInfo implements JsonModel {
        public String manufacturer;
        public int osType;
        public String osVersion;
        public String deviceBrand;
        public int screenWidth;
        public int screenHeight;
        public String appVersion;
        public String appName;
        public String appId;
        public String packageName;
        public String sdkVersion;
        public String deviceId;
        public String imei;
        public String oaid;
        public String model;
        public String language;
        public int networkType;
        public String country;
        public int orientation;
        public String timezone;
        public String locale;
        public String carrier;
        public boolean debugMode;
        public int statusBarHeight;
        public int navBarHeight;
        public String userAgent;
        public String channel;
        public String token;
        public String ipAddress;
        public int batteryLevel;
        public int ramSize;
        public String appKey;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AppInfoParser();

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
