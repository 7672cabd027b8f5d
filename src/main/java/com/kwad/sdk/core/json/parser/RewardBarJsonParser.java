/*
 * Serializes a RewardBar.Info holding an int style, a title and eight text fields to JSON and
 * fills one back from JSON. Each direction walks the fields in the same order, so adding a field
 * means adding matching lines to both static methods. Reading treats the text "null" as empty and
 * defaults missing entries to 0 or an empty string; writing omits style 0 and null or empty
 * strings. The JsonParser overrides cast the model to RewardBar.Info before delegating.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.RewardBar;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardBarJsonParser implements JsonParser {
    /**
     * Does nothing when json is null; otherwise every field is overwritten, so an entry missing
     * from json clears the matching field rather than keeping its earlier value.
     */
    public static void fromJson(RewardBar.Info info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.style = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
        // Each string field is read the same way: optString returns an empty string for a missing
        // entry and can return "null" for a JSON null, and the check that follows maps "null" to
        // an empty string so callers never see that literal.
        info.title = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(info.title)) {
            info.title = "";
        }
        info.firstText = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(info.firstText)) {
            info.firstText = "";
        }
        info.secondText = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(info.secondText)) {
            info.secondText = "";
        }
        info.thirdText = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(info.thirdText)) {
            info.thirdText = "";
        }
        info.fourthText = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(info.fourthText)) {
            info.fourthText = "";
        }
        info.fifthText = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(info.fifthText)) {
            info.fifthText = "";
        }
        info.sixthText = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(info.sixthText)) {
            info.sixthText = "";
        }
        info.seventhText = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(info.seventhText)) {
            info.seventhText = "";
        }
        info.eighthText = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
        if (JSONObject.NULL.toString().equals(info.eighthText)) {
            info.eighthText = "";
        }
    }

    /**
     * For an Info with style 0 and only title set, the output holds just the title entry; fromJson
     * on that output restores style 0 and the other eight texts as empty strings.
     */
    public static JSONObject toJson(RewardBar.Info info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int style = info.style;
        if (style != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), style);
        }
        String title = info.title;
        // Null and empty are both left out, so a null field comes back as an empty string after a
        // round trip.
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.title);
        }
        String firstText = info.firstText;
        if (firstText != null && !firstText.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.firstText);
        }
        String secondText = info.secondText;
        if (secondText != null && !secondText.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.secondText);
        }
        String thirdText = info.thirdText;
        if (thirdText != null && !thirdText.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.thirdText);
        }
        String fourthText = info.fourthText;
        if (fourthText != null && !fourthText.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.fourthText);
        }
        String fifthText = info.fifthText;
        if (fifthText != null && !fifthText.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.fifthText);
        }
        String sixthText = info.sixthText;
        if (sixthText != null && !sixthText.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.sixthText);
        }
        String seventhText = info.seventhText;
        if (seventhText != null && !seventhText.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.seventhText);
        }
        String eighthText = info.eighthText;
        if (eighthText != null && !eighthText.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[0]), info.eighthText);
        }
        // Returns the caller's object when one was given, so its earlier entries stay in place
        // alongside these.
        return json;
    }

    /**
     * The casts in these overrides throw ClassCastException if a model of another type is passed.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void fromJson(JsonModel model, JSONObject json) {
        fromJson((RewardBar.Info) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((RewardBar.Info) model, json);
    }
}
