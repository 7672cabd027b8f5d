// Stand-in for the ad SDK's MonitorDetailInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class MonitorDetailInfo implements JsonModel {
    public java.util.List<String> stackTraces;
    public java.util.List<String> threadNames;
    public java.util.List<String> logLines;
    public java.util.List<String> fileNames;
    public java.util.List<CrashMonitorInfo> crashMonitorInfos;
    public int intervalMs;
    public int timeoutMs;
    public double ratio;
    public int errorCode;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.MonitorInfoParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
