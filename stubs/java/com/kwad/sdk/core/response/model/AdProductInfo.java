// Stand-in for the ad SDK's AdProductInfo (outside code, not shipped in this tree): the data model, or the
// models nested in it, with the fields their JSON parsers read and write; parseJson/toJson go through
// those parsers (models without a parser in this tree read and write their fields by name, see FieldJsonModel).
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

public class AdProductInfo implements JsonModel {
    public String icon;
    public String name;
    public String price;
    public String originPrice;
    public java.util.List<CouponInfo> couponList;
    public String volume;
    public String rating;
    public AdProductInfo.SpikeInfo seckillInfo;
    private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.AdProductInfoParser();

    @Override
    public void parseJson(JSONObject json) {
        PARSER.parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return PARSER.toJson(this, new JSONObject());
    }

    public boolean isCouponListEmpty() { return couponList == null || couponList.isEmpty(); }

    public static class SpikeInfo implements JsonModel {
        public long endTime;
        public int soldStock;
        public int originalStock;
        private static final JsonParser PARSER = new com.kwad.sdk.core.json.parser.SpikeInfoJson();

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
