// Stand-in for the ad SDK's InterstitialMonitorInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.ad.interstitial.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class InterstitialMonitorInfo implements JsonModel {
    public int status;
    public int type;
    public long loadDataTime;
    public long renderDuration;
    public int renderType;
    public int expectedRenderType;
    public int materialType;
    public long downloadDuration;
    public int downloadType;
    public long downloadSize;
    public int errorCode;
    public String errorMsg;
    public long creativeId;
    public String videoUrl;
    public long videoDuration;
    public long posId;
    public long playStartedDuration;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.InterstitialMonitorInfoJsonAdapter();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
