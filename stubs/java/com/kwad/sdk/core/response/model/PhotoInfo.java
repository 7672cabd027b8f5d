// Stand-in for the ad SDK's PhotoInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class PhotoInfo implements JsonModel {
    public String mOriginJString;
    public PhotoInfo.BaseInfo baseInfo;
    public PhotoInfo.VideoInfo videoInfo;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.PhotoInfoConverter();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public static class BaseInfo implements JsonModel {
        public long photoId;
        public String sdkExtraData;
        public String title;
        public String shareUrl;
        public int waterMarkPosition;
        public String recoExt;
        public long likeCount;
        public long commentCount;
        public long viewCount;
        public long createTime;
        public String videoDesc;
        public long playTimes;
        public long videoUrlCacheTime;
        public int contentSourceType;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.PhotoInfoJsonParser();

        @Override
        public void parseJson(JSONObject json) {
            PARSER.parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return PARSER.toJson(this, new JSONObject());
        }
    }

    public static class VideoInfo implements JsonModel {
        public String videoUrl;
        public String manifest;
        public String firstFrame;
        public long duration;
        public int size;
        public int width;
        public int height;
        public double leftRatio;
        public double topRatio;
        public double widthRatio;
        public double heightRatio;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.VideoInfoJsonParser();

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
