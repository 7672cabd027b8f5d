// Stand-in for the ad SDK's BlockEvent (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class BlockEvent implements JsonModel {
    public long blockDuration;
    public long blockTimeThreshold;
    public long blockLoopInterval;
    public long calcBlockOverhead;
    public String currentActivity;
    public String processName;
    public java.util.List<BlockEvent.BlockEventStackItem> stackTraceSample;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.BlockEventParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public static class BlockEventStackItem implements JsonModel {
        public long startTime;
        public int repeatCount;
        public boolean isBlocked;
        public String stackTrace;
        public long endTime;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.BlockEventParser2();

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
