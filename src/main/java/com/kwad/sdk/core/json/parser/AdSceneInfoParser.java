/*
 * Reads and writes an AdSceneInfo: a scene id string plus a list of AdPackageInfo entries held
 * under an array key. fromJson rebuilds the list from scratch and fills each entry through
 * AdPackageInfo.parseJson. toJson writes the id only when it is non-empty, and always hands the
 * list to JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.scene.model.AdPackageInfo;
import com.kwad.sdk.scene.model.AdSceneInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class AdSceneInfoParser implements JsonParser {

    public static void fromJson(AdSceneInfo adSceneInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adSceneInfo.sceneId = jsonObject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adSceneInfo.sceneId == JSONObject.NULL) {
            adSceneInfo.sceneId = "";
        }
        // The list is replaced before the array is read. Earlier entries are dropped, and a
        // missing array leaves an empty list rather than null.
        adSceneInfo.packageInfos = new ArrayList<>();
        JSONArray optJSONArray = jsonObject.optJSONArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdPackageInfo adPackageInfo = new AdPackageInfo();
                // One AdPackageInfo is added per array slot, even when optJSONObject returns null
                // for a non-object slot. A three-element array therefore always yields three
                // entries.
                adPackageInfo.parseJson(optJSONArray.optJSONObject(i));
                adSceneInfo.packageInfos.add(adPackageInfo);
            }
        }
    }

    public static JSONObject toJson(AdSceneInfo adSceneInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (adSceneInfo.sceneId != null && !adSceneInfo.sceneId.equals("")) {
            JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adSceneInfo.sceneId);
        }
        // Unlike the id, the list is passed on with no null or empty check.
        JsonUtils.putValue(jsonObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), adSceneInfo.packageInfos);
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdSceneInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdSceneInfo) jsonModel, jsonObject);
    }
}
