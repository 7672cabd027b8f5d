/*
 * Maps RangerSubInfo to and from a JSONObject: an int type plus infoList, a list of KeyValueInfo
 * objects that each fill themselves through their own parseJson. toJson leaves out a zero type but
 * always hands infoList to JsonUtils.putValue. The JsonParser overrides cast the JsonModel and
 * call these static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.sub.model.KeyValueInfo;
import com.kwad.sdk.ranger.sub.model.RangerSubInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RangerSubInfoJsonParser implements JsonParser {

    /**
     * On a null object the method returns with infoList untouched. Otherwise infoList is replaced
     * by a new list, which stays empty when the array key is missing.
     */
    public static void parseJson(RangerSubInfo rangerSubInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rangerSubInfo.type = jSONObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rangerSubInfo.infoList = new ArrayList();
        JSONArray t = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (t != null) {
            for (int i = 0; i < t.length(); i++) {
                KeyValueInfo keyValueInfo = new KeyValueInfo();
                // An element that is not an object gives null from optJSONObject but still adds an
                // entry, so infoList holds one KeyValueInfo per array element.
                keyValueInfo.parseJson(t.optJSONObject(i));
                rangerSubInfo.infoList.add(keyValueInfo);
            }
        }
    }

    /**
     * Uses the passed object, or a new one when it is null, and returns it. A type of 0 is skipped
     * and reads back as 0 through optInt.
     */
    public static JSONObject toJson(RangerSubInfo rangerSubInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rangerSubInfo.type != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rangerSubInfo.type);
        }
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rangerSubInfo.infoList);
        return jSONObject;
    }

    /**
     * The cast throws ClassCastException unless jsonModel is a RangerSubInfo.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((RangerSubInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((RangerSubInfo) jsonModel, jSONObject);
    }
}
