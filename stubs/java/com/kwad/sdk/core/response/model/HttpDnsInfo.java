// Stand-in for the ad SDK's HttpDnsInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class HttpDnsInfo implements JsonModel {
    public java.util.List<HttpDnsInfo.IpInfo> recommendList;
    public java.util.List<HttpDnsInfo.IpInfo> backUpList;
    public java.util.List<HttpDnsInfo.IpInfo> otherList;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.HttpDnsInfoParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public static class IpInfo implements JsonModel {
        public String ip;
        public int weight;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.HttpDnsIpInfoJsonAdapter();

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
