// Stand-in for the ad SDK's NetworkStats (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.network;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class NetworkStats implements JsonModel {
    public long requestStartTime;
    public long requestEndTime;
    public long totalCost;
    public int retryCount;
    public long dnsStartTime;
    public long dnsEndTime;
    public long connectStartTime;
    public long connectEndTime;
    public long tlsStartTime;
    public long tlsEndTime;
    public long sendStartTime;
    public long sendEndTime;
    public long waitCost;
    public long receiveStartTime;
    public long receiveEndTime;
    public long requestSize;
    public long responseSize;
    public int protocolType;
    public String remoteIp;
    public int reusedConnection;
    public int result;
    public long responseCost;
    public String errorMessage;
    public int errorCode;
    public int networkType;
    public int hitCache;
    public int sampled;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.NetworkStatsJsonParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }
}
