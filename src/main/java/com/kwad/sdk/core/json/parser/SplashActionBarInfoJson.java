/*
 * Moves the title and nested download texts of an AdMatrixInfo.SplashActionBarInfo between JSON
 * and the model. The nested part is not handled here. It is handed to the DownloadTexts model's
 * own parseJson and to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * @see AdMatrixInfo.SplashActionBarInfo
 */
public final class SplashActionBarInfoJson implements JsonParser {
    public static void parseFromJson(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        splashActionBarInfo.title = jSONObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (splashActionBarInfo.title == JSONObject.NULL) {
            splashActionBarInfo.title = "";
        }
        // A new DownloadTexts replaces any previous one on every parse, so nested state never
        // carries over. optJSONObject passes null when the key is missing or not an object.
        splashActionBarInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        splashActionBarInfo.downloadTexts.parseJson(jSONObject.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static JSONObject writeToJson(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An empty or null title is left out, while the nested model is always handed to putModel
        // without a check here.
        String str = splashActionBarInfo.title;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashActionBarInfo.title);
        }
        JsonUtils.putModel(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), splashActionBarInfo.downloadTexts);
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseFromJson((AdMatrixInfo.SplashActionBarInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((AdMatrixInfo.SplashActionBarInfo) model, jSONObject);
    }
}
