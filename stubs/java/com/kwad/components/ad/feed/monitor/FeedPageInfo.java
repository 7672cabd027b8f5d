// Stand-in for the ad SDK's FeedPageInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class FeedPageInfo implements JsonModel {
    public int status;
    public int loadStatus;
    public int adNum;
    public int type;
    public long loadDataDuration;
    public long resourceLoadDuration;
    public int materialType;
    public String materialUrl;
    public long renderDuration;
    public int renderType;
    public int expectedRenderType;
    public long convertDuration;
    public int errorCode;
    public String errorMsg;
    public String extMsg;
    public String abParams;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.FeedPageInfoParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
