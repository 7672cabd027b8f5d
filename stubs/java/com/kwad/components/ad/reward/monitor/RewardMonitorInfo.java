// Stand-in for the ad SDK's RewardMonitorInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class RewardMonitorInfo implements JsonModel {
    public int loadType;
    public int loadStatus;
    public int adCount;
    public long loadDataDuration;
    public long downloadDuration;
    public long totalDuration;
    public int downloadType;
    public long downloadSize;
    public int errorCode;
    public String errorMsg;
    public long creativeId;
    public String videoUrl;
    public long videoDuration;
    public long dataLoadInterval;
    public long dataDownloadInterval;
    public long renderDuration;
    public long currentDuration;
    public int pageStatus;
    public int rewardType;
    public int taskType;
    public int taskStep;
    public long posId;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.RewardMonitorInfoJsonParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
