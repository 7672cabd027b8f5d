// Stand-in for the ad SDK's StatusInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class StatusInfo implements JsonModel {
    public int auz;
    public int auA;
    public StatusInfo.SplashAdInfo auB;
    public StatusInfo.NativeAdRequestInfo auC;
    public java.util.List<com.kwad.sdk.core.request.model.f> auD;
    private static final JsonParser PARSER = new com.kwad.sdk.core.b.a.il();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public static class NativeAdRequestInfo implements JsonModel {
        public StatusInfo.NativeAdStyleControl nativeAdStyleControl;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.NativeAdRequestInfoParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class NativeAdStyleControl implements JsonModel {
        public boolean enableShake;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.NativeAdStyleControlParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class SplashAdInfo implements JsonModel {
        public int dailyShowCount;
        public StatusInfo.SplashStyleControl splashStyleControl;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.SplashAdInfoJson();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class SplashStyleControl implements JsonModel {
        public boolean disableShake;
        public boolean disableRotate;
        public boolean disableSlide;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.SplashStyleControlHolder();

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
