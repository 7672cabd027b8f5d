/*
 * Copies a reward video task record between an AdMatrixInfo.RewardVideoTaskInfo model and a
 * JSONObject in both directions. The static parseFromJson fills the template id and four integer
 * fields from keys produced by ByteStringDecoder, and the static toJson writes the same fields
 * back under the same keys. The JsonParser overrides only cast the generic JsonModel and delegate
 * to the static pair, so a round trip keeps its values only while both directions decode identical
 * key strings.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RewardVideoTaskInfoParser implements JsonParser {
    public static void parseFromJson(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject jsonObject) {
        // A null source returns at once and leaves every field of the model as it was, rather than
        // resetting it.
        if (jsonObject == null) {
            return;
        }
        rewardVideoTaskInfo.templateId = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rewardVideoTaskInfo.templateId == JSONObject.NULL) {
            rewardVideoTaskInfo.templateId = "";
        }
        // Each of these four integers falls back to a value parsed from a decoded string by the
        // Integer constructor. That fallback is computed on every call, even when the key is
        // present, and the constructor throws NumberFormatException if the decoded text is not a
        // decimal integer.
        rewardVideoTaskInfo.showTime = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        rewardVideoTaskInfo.duration = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        rewardVideoTaskInfo.taskType = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
        rewardVideoTaskInfo.thresholdTime = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Integer(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).intValue());
    }

    public static JSONObject toJson(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String templateId = rewardVideoTaskInfo.templateId;
        // A null or empty template id writes no key; parsing such output gives the empty string
        // that optString returns for a missing key.
        if (templateId != null && !templateId.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoTaskInfo.templateId);
        }
        // The four integers are written unconditionally, zero included, so a later parse sees the
        // stored value rather than the decoded fallback.
        JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoTaskInfo.showTime);
        JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoTaskInfo.duration);
        JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoTaskInfo.taskType);
        JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rewardVideoTaskInfo.thresholdTime);
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((AdMatrixInfo.RewardVideoTaskInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.RewardVideoTaskInfo) jsonModel, jsonObject);
    }
}
