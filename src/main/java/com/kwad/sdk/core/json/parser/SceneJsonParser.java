/*
 * Maps a SceneImpl between a JSONObject and its fields. The fields are a mix of long, int and
 * string values plus four nested models that carry their own parseJson. parseScene reads every
 * field, building fresh nested objects each time. toSceneJson writes scalars only when they differ
 * from their zero or empty defaults, but always hands the nested models to JsonUtils.putJsonModel.
 * The JsonParser overrides cast a JsonModel to SceneImpl and delegate to these two static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import lib.app.util.codec.StringDecoder;

public final class SceneJsonParser implements JsonParser {
    
    /**
     * Returns early on a null object, keeping the scene untouched. Otherwise it replaces every
     * field, so any value the JSON lacks becomes its default: 0, "" or a freshly built nested
     * model.
     */
    public static void parseScene(SceneImpl scene, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A new URLPackage is created on every parse, replacing any earlier one. It is fed
        // optJSONObject's result, which is null when the key is missing or not an object, so what
        // the package holds then is up to its own parseJson.
        scene.urlPackage = new URLPackage();
        scene.urlPackage.parseJson(jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // optLong returns 0 for a missing or non-numeric key, the same sentinel toSceneJson uses
        // to omit posId and entryScene.
        scene.posId = jSONObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scene.entryScene = jSONObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scene.adNum = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scene.action = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scene.width = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scene.height = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scene.adStyle = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scene.screenOrientation = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The label, splash and native-ad extra models follow the same pattern as urlPackage: a
        // fresh instance per parse, filled from a possibly null sub-object.
        scene.mKsAdLabel = new AdLabelImpl();
        scene.mKsAdLabel.parseJson(jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        scene.splashExtraData = new SplashExtraDataImpl();
        scene.splashExtraData.parseJson(jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        scene.nativeAdExtraData = new NativeAdExtraDataImpl();
        scene.nativeAdExtraData.parseJson(jSONObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // The string fields use optString, which gives "" for an absent key. That matches
        // toSceneJson dropping null or empty strings, so those values read back as "".
        scene.promoteId = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scene.promoteId == JSONObject.NULL) {
            scene.promoteId = "";
        }
        scene.comment = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scene.comment == JSONObject.NULL) {
            scene.comment = "";
        }
        scene.userCommRateBuying = jSONObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scene.userCommRateSharing = jSONObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        scene.backUrl = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scene.backUrl == JSONObject.NULL) {
            scene.backUrl = "";
        }
        scene.bidResponse = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scene.bidResponse == JSONObject.NULL) {
            scene.bidResponse = "";
        }
        scene.bidResponseV2 = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scene.bidResponseV2 == JSONObject.NULL) {
            scene.bidResponseV2 = "";
        }
    }

    
    /**
     * Writes into the given object, or into a new one when it is null, and returns it. Keys
     * already present in a supplied object stay unless a field written here uses the same key.
     */
    public static JSONObject toSceneJson(SceneImpl scene, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the scalar fields, nested models get no null or default check here; whatever
        // JsonUtils.putJsonModel does with a null model decides the output.
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.urlPackage);
        // Zero counts as unset for every numeric field. A scene with width 320 and height 0 writes
        // only the width key, and parseScene restores height as 0.
        if (scene.posId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.posId);
        }
        if (scene.entryScene != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.entryScene);
        }
        if (scene.adNum != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.adNum);
        }
        if (scene.action != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.action);
        }
        if (scene.width != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.width);
        }
        if (scene.height != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.height);
        }
        if (scene.adStyle != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.adStyle);
        }
        if (scene.screenOrientation != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.screenOrientation);
        }
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.mKsAdLabel);
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.splashExtraData);
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.nativeAdExtraData);
        // The string fields are skipped when null or empty, so a null promoteId and an empty one
        // produce identical JSON.
        if (scene.promoteId != null && !scene.promoteId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.promoteId);
        }
        if (scene.comment != null && !scene.comment.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.comment);
        }
        // The two long counters follow the same zero-omission rule as posId.
        if (scene.userCommRateBuying != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.userCommRateBuying);
        }
        if (scene.userCommRateSharing != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.userCommRateSharing);
        }
        if (scene.backUrl != null && !scene.backUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.backUrl);
        }
        if (scene.bidResponse != null && !scene.bidResponse.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.bidResponse);
        }
        if (scene.bidResponseV2 != null && !scene.bidResponseV2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(new byte[]{}, new byte[]{}), scene.bidResponseV2);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast selects the static SceneImpl method; passing any other JsonModel type throws
        // ClassCastException.
        parseScene((SceneImpl)jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Delegates to toSceneJson after the same cast, with the same ClassCastException risk for
        // a wrong model type.
        return toSceneJson((SceneImpl)jsonModel, jSONObject);
    }
}
