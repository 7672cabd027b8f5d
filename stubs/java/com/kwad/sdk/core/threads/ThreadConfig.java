// Stand-in for the ad SDK's ThreadConfig (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class ThreadConfig implements JsonModel {
    public String poolName;
    public int corePoolSize;
    public int maxPoolSize;
    public int queueSize;
    public int priority;
    public long keepAliveTime;
    public long timeout;
    public long interval;
    public int reportRate;
    public long delayTime;
    public int maxReportCount;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.ThreadConfigParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
