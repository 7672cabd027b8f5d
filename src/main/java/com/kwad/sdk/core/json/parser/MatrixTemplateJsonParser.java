/*
 * Converts a matrix template model, made of a template URL, a version string, a numeric version
 * code and an MD5 string, to and from JSON. The JsonParser methods cast the model and hand it to
 * the static helpers. Strings read as "" and the version code as 0 when their keys are missing,
 * and writing leaves out those same defaults. The version string and the version code are stored
 * independently, and nothing here checks that they agree.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class MatrixTemplateJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((AdMatrixInfo.MatrixTemplate) model, json);
    }

    /**
     * A null json leaves the template untouched; otherwise all four fields are overwritten, so
     * stale values never survive a parse.
     */
    public static void fillFromJson(AdMatrixInfo.MatrixTemplate fromJson, JSONObject json) {
        if (json == null) {
            return;
        }
        fromJson.templateUrl = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.templateUrl == JSONObject.NULL) {
            fromJson.templateUrl = "";
        }
        fromJson.templateVersion = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.templateVersion == JSONObject.NULL) {
            fromJson.templateVersion = "";
        }
        // The version code is read as a long, so it can hold values beyond int range; a missing
        // key gives 0.
        fromJson.templateVersionCode = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        fromJson.templateMd5 = json.optString(ByteStringDecoder.decode(new byte[0], new byte[]{}));
        if (fromJson.templateMd5 == JSONObject.NULL) {
            fromJson.templateMd5 = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject((AdMatrixInfo.MatrixTemplate) model, json);
    }

    // Default values are left out of the output.
    public static JSONObject toJsonObject(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject json) {
        // A null json gets a new object; a non-null one is filled in place and also returned.
        if (json == null) {
            json = new JSONObject();
        }
        String templateUrl = matrixTemplate.templateUrl;
        if (templateUrl != null && !templateUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), matrixTemplate.templateUrl);
        }
        String templateVersion = matrixTemplate.templateVersion;
        if (templateVersion != null && !templateVersion.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), matrixTemplate.templateVersion);
        }
        long templateVersionCode = matrixTemplate.templateVersionCode;
        // A version code of 0 is left out, so it cannot be told apart from a missing code on the
        // next read.
        if (templateVersionCode != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), templateVersionCode);
        }
        String templateMd5 = matrixTemplate.templateMd5;
        // The MD5 string is copied as it is; nothing here checks its length or format before
        // writing.
        if (templateMd5 != null && !templateMd5.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[0], new byte[]{}), matrixTemplate.templateMd5);
        }
        return json;
    }
}
