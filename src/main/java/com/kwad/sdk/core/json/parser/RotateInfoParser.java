/*
 * Reads and writes an AdMatrixInfo.RotateInfo, which holds two text fields plus four nested
 * models: a DownloadTexts and three RotateDegreeInfo entries for the x, y and z axes. Strings are
 * handled directly with decoded keys, while each nested model is built fresh, handed its own
 * sub-object through parseJson, and written back through JsonUtils.putModel. The JsonParser
 * overrides cast and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class RotateInfoParser implements JsonParser {
    public static void parseFromJson(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        rotateInfo.title = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rotateInfo.title == JSONObject.NULL) {
            rotateInfo.title = "";
        }
        rotateInfo.subTitle = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rotateInfo.subTitle == JSONObject.NULL) {
            rotateInfo.subTitle = "";
        }
        // Every parse replaces all four nested models with new instances before filling them, so
        // nothing from an earlier parse carries over. optJSONObject yields null when the key is
        // missing or holds a non-object value, and the nested parseJson then receives that null.
        rotateInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        rotateInfo.downloadTexts.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        rotateInfo.x = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.x.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        rotateInfo.y = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.y.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        rotateInfo.z = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.z.parseJson(jsonObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject toJson(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String title = rotateInfo.title;
        // A null or empty title or subtitle is skipped, matching the empty-string default
        // optString gives on read.
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rotateInfo.title);
        }
        String subTitle = rotateInfo.subTitle;
        if (subTitle != null && !subTitle.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rotateInfo.subTitle);
        }
        // Nested models are serialised by JsonUtils.putModel under the same decoded keys that
        // parseFromJson reads them from.
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rotateInfo.downloadTexts);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rotateInfo.x);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rotateInfo.y);
        JsonUtils.putModel(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), rotateInfo.z);
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((AdMatrixInfo.RotateInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.RotateInfo) jsonModel, jsonObject);
    }
}
