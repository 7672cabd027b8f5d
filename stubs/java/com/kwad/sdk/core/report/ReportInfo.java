// Stand-in for the ad SDK's ReportInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class ReportInfo implements JsonModel {
    public long timestamp;
    public String sessionId;
    public long seq;
    public long listId;
    public long actionId;
    public String actionName;
    public long llsid;
    public org.json.JSONObject extraJson;
    public org.json.JSONObject payloadJson;
    public long posId;
    public int contentType;
    public int realShowType;
    public long photoId;
    public long position;
    public long startTime;
    public long endTime;
    public long playDuration;
    public long stayDuration;
    public long blockDuration;
    public long blockTimes;
    public long intervalDuration;
    public long allIntervalDuration;
    public long totalDuration;
    public int contentSourceType;
    public int adStyle;
    public String entryPageSource;
    public com.kwad.sdk.core.scene.URLPackage urlPackage;
    public com.kwad.sdk.core.scene.URLPackage referUrlPackage;
    public long launchTime;
    public String pageName;
    public org.json.JSONArray itemList;
    public org.json.JSONArray idList;
    public ReportInfo.Extra extraInfo;
    public int actionStatus;
    public int playStatus;
    public int likeStatus;
    public int clickType;
    public int shareStatus;
    public String channel;
    public String errorMsg;
    public int errorCode;
    public long creativeId;
    public String coverUrl;
    public org.json.JSONObject clientExt;
    public org.json.JSONArray photoIds;
    public long downloadDuration;
    public int pageType;
    public int loadStatus;
    public int loadType;
    public int slideType;
    public org.json.JSONArray entryList;
    public boolean autoPlay;
    public String tabName;
    public int sceneType;
    public long clickTime;
    public long clickDuration;
    public int retryCount;
    public String packageName;
    public long appVersionCode;
    public long installTime;
    public long updateTime;
    public long cacheSize;
    public String appName;
    public String templateId;
    public long renderStartTime;
    public long renderEndTime;
    public int renderType;
    public org.json.JSONArray sdkList;
    public long renderDuration;
    public org.json.JSONArray pluginList;
    public String pluginName;
    public String pluginVersion;
    public String fileName;
    public String fileUrl;
    public String fileMd5;
    public int fileState;
    public String exceptionName;
    public String exceptionMessage;
    public String trace;
    public int abiType;
    public int processType;
    public String sdkVersion;
    public String sdkApiVersion;
    public int sdkType;
    public long initTime;
    public long initDuration;
    public long requestDuration;
    public String requestId;
    public String sessionTag;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ReportConverter();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public static class Extra extends com.kwad.sdk.core.FieldJsonModel {
    }
}
