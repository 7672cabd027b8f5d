/*
 * Converts the content string of RewardDetail between the model and JSON. The JsonParser overrides
 * cast the generic model and forward to the static readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.model.detail.RewardDetail;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardDetailParser implements JsonParser {
    public static void readFields(RewardDetail rewarddetail, JSONObject jsonobject) {
        if(jsonobject == null) return;
        // A missing key leaves content empty, and a null object returns first so content keeps its
        // value.
        rewarddetail.content = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(rewarddetail.content == JSONObject.NULL) rewarddetail.content = "";
        return;
    }

    public static JSONObject writeFields(RewardDetail rewarddetail, JSONObject jsonobject) {
        if(jsonobject == null) jsonobject = new JSONObject();
        // Only non-null, non-empty content is written, and the given object is changed in place
        // and returned.
        String content = rewarddetail.content;
        if(content != null && !content.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewarddetail.content);
        return jsonobject;
    }

    @Override
    public final void readFields(JsonModel obj, JSONObject jsonobject) {
        readFields((RewardDetail)obj, jsonobject);
    }

    @Override
    public final JSONObject writeFields(JsonModel obj, JSONObject jsonobject) {
        return writeFields((RewardDetail)obj, jsonobject);
    }
}
