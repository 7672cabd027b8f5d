/*
 * Maps the single template id of an AdMatrixInfo.RewardWebTaskCloseInfo to and from a JSONObject
 * under one decoded key, with the JsonParser overrides casting the generic model and delegating to
 * the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardWebTaskCloseInfoParser implements JsonParser {
    public static void parseFromJson(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject jsonObject) {
        // With no source object the model keeps its current template id.
        if (jsonObject == null) {
            return;
        }
        rewardWebTaskCloseInfo.templateId = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardWebTaskCloseInfo.templateId == JSONObject.NULL) {
            rewardWebTaskCloseInfo.templateId = "";
        }
    }

    public static JSONObject toJson(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject jsonObject) {
        // A caller-supplied object is filled in place and returned; otherwise a fresh one is
        // created.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String templateId = rewardWebTaskCloseInfo.templateId;
        // Null and empty ids produce no key, so a default model serialises to an empty object, and
        // parsing that back gives the empty string.
        if (templateId != null && !templateId.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardWebTaskCloseInfo.templateId);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((AdMatrixInfo.RewardWebTaskCloseInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.RewardWebTaskCloseInfo) jsonModel, jsonObject);
    }
}
