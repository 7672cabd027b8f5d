/*
 * Maps RangerInfo to and from a JSONObject, including three nested lists. urls holds plain
 * strings, items holds RangerInfo.RangerItem objects and keyValues holds KeyValueItem objects, and
 * each nested object is filled by its own parseJson. toJson writes the scalars timestamp, duration
 * and weight only when they are non-zero, while the three lists go to JsonUtils.putValue with no
 * check. The interface overrides cast the JsonModel and delegate to these static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.RangerInfo;
import com.kwad.sdk.ranger.model.KeyValueItem;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RangerInfoJsonParser2 implements JsonParser {

    /**
     * A null jSONObject returns before anything is reset, so the lists keep whatever they held.
     * Otherwise each list is replaced by a new ArrayList even when its array key is absent, which
     * leaves it empty rather than null.
     */
    public static void parseJson(RangerInfo rangerInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rangerInfo.timestamp = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rangerInfo.urls = new ArrayList();
        JSONArray t = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (t != null) {
            for (int i = 0; i < t.length(); i++) {
                // Each element is cast to String. An element of another type, such as a number,
                // makes the cast throw ClassCastException, and the fields after this point are not
                // read.
                rangerInfo.urls.add((String) t.opt(i));
            }
        }
        rangerInfo.items = new ArrayList();
        JSONArray t2 = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (t2 != null) {
            for (int i2 = 0; i2 < t2.length(); i2++) {
                RangerInfo.RangerItem rangerItem = new RangerInfo.RangerItem();
                // optJSONObject gives null for an element that is not an object, yet the item is
                // still created and added. The list therefore keeps one entry per array element,
                // and what a null-backed item holds is up to RangerItem.parseJson.
                rangerItem.parseJson(t2.optJSONObject(i2));
                rangerInfo.items.add(rangerItem);
            }
        }
        rangerInfo.duration = jSONObject.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // optDouble falls back to NaN, not 0, when the key is missing. Since NaN != 0.0 is true,
        // toJson passes such a weight on to JsonUtils.putValue.
        rangerInfo.weight = jSONObject.optDouble(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        rangerInfo.keyValues = new ArrayList();
        JSONArray t3 = jSONObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (t3 != null) {
            for (int i3 = 0; i3 < t3.length(); i3++) {
                KeyValueItem keyValueItem = new KeyValueItem();
                keyValueItem.parseJson(t3.optJSONObject(i3));
                rangerInfo.keyValues.add(keyValueItem);
            }
        }
    }

    /**
     * Writes into the given object, or a new one when it is null, and returns it. A timestamp or
     * duration of 0 is left out and parses back as 0. A weight of 0.0 is also left out, but it
     * parses back as NaN rather than 0.0 because of the optDouble default.
     */
    public static JSONObject toJson(RangerInfo rangerInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rangerInfo.timestamp != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rangerInfo.timestamp);
        }
        // The lists get no null or empty check here, so how a null or empty list is stored is left
        // to JsonUtils.putValue.
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rangerInfo.urls);
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rangerInfo.items);
        if (rangerInfo.duration != 0) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rangerInfo.duration);
        }
        if (rangerInfo.weight != 0.0d) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rangerInfo.weight);
        }
        JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rangerInfo.keyValues);
        return jSONObject;
    }

    /**
     * Casting to RangerInfo throws ClassCastException for any other model type, in both overrides.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((RangerInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((RangerInfo) jsonModel, jSONObject);
    }
}
