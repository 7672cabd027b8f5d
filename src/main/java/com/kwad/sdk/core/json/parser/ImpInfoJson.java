/*
 * Maps an ImpInfo request model to and from a JSONObject field by field. The fields are scene and
 * position ids, ad count, action, size, bid floor, style, orientation, several string extras and a
 * nested URLPackage. The static parseJson reads every key with the opt getters, so absent keys
 * leave numbers at 0 and strings empty instead of throwing. The static toJson writes back only
 * fields that differ from those defaults. The nested package is the exception and is always handed
 * to JsonUtils.putJsonModel. The two JsonParser overrides cast a generic JsonModel and delegate to
 * the static pair.
 */
package com.kwad.sdk.core.json.parser;

import app.util.text.codec.StringDecoder;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ImpInfoJson
  implements JsonParser
{
  public static void parseJson(ImpInfo paramImpInfo, JSONObject paramJSONObject)
  {
    // With a null object the model is not touched at all, including urlPackage, which is otherwise
    // replaced below.
    if (paramJSONObject == null) {
      return;
    }
    // optLong returns 0 for an absent or non-numeric key, and toJson treats 0 as unset.
    paramImpInfo.pageScene = paramJSONObject.optLong(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.subPageScene = paramJSONObject.optLong(StringDecoder.decode(new byte[] {}, new byte[] {}));
    // optString returns an empty string for an absent key, and toJson skips empty strings, so a
    // missing key stays missing after a round trip.
    paramImpInfo.sdkExtraData = paramJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramImpInfo.sdkExtraData == JSONObject.NULL) {
      paramImpInfo.sdkExtraData = "";
    }
    paramImpInfo.posId = paramJSONObject.optLong(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.entryScene = paramJSONObject.optLong(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.adNum = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.action = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.width = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.height = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.cpmBidFloor = paramJSONObject.optLong(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.adStyle = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
    // A fresh URLPackage replaces any earlier one on every parse, so nothing from a previous parse
    // of this model is merged. optJSONObject passes null when the key is missing or is not an
    // object, and how that is handled is left to URLPackage.parseJson.
    paramImpInfo.urlPackage = new URLPackage();
    paramImpInfo.urlPackage.parseJson(paramJSONObject.optJSONObject(StringDecoder.decode(new byte[] {}, new byte[] {})));
    paramImpInfo.promoteId = paramJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramImpInfo.promoteId == JSONObject.NULL) {
      paramImpInfo.promoteId = "";
    }
    paramImpInfo.comment = paramJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramImpInfo.comment == JSONObject.NULL) {
      paramImpInfo.comment = "";
    }
    paramImpInfo.backUrl = paramJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramImpInfo.backUrl == JSONObject.NULL) {
      paramImpInfo.backUrl = "";
    }
    paramImpInfo.userCommRateBuying = paramJSONObject.optLong(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.userCommRateSharing = paramJSONObject.optLong(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.screenOrientation = paramJSONObject.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
    paramImpInfo.extraData = paramJSONObject.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
    if (paramImpInfo.extraData == JSONObject.NULL) {
      paramImpInfo.extraData = "";
    }
  }
  
  public static JSONObject toJson(ImpInfo paramImpInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      // When a target object is supplied, these keys are added to it alongside whatever it already
      // holds.
      paramJSONObject = new JSONObject();
    }
    // Each numeric field is written only when it is non-zero. For example, pageScene 0 adds no
    // key, and parseJson turns the absent key back into 0, so the value survives the round trip.
    if (paramImpInfo.pageScene != 0L) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.pageScene);
    }
    if (paramImpInfo.subPageScene != 0L) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.subPageScene);
    }
    // Strings are skipped when null or empty. parseJson gives both cases back as an empty string,
    // so a null field becomes empty after a round trip.
    if ((paramImpInfo.sdkExtraData != null) && (!paramImpInfo.sdkExtraData.equals(""))) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.sdkExtraData);
    }
    if (paramImpInfo.posId != 0L) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.posId);
    }
    if (paramImpInfo.entryScene != 0L) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.entryScene);
    }
    if (paramImpInfo.adNum != 0) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.adNum);
    }
    if (paramImpInfo.action != 0) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.action);
    }
    if (paramImpInfo.width != 0) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.width);
    }
    if (paramImpInfo.height != 0) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.height);
    }
    if (paramImpInfo.cpmBidFloor != 0L) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.cpmBidFloor);
    }
    if (paramImpInfo.adStyle != 0) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.adStyle);
    }
    // The nested package goes through putJsonModel with no zero, null or empty guard, unlike the
    // scalar fields around it.
    JsonUtils.putJsonModel(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.urlPackage);
    if ((paramImpInfo.promoteId != null) && (!paramImpInfo.promoteId.equals(""))) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.promoteId);
    }
    if ((paramImpInfo.comment != null) && (!paramImpInfo.comment.equals(""))) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.comment);
    }
    if ((paramImpInfo.backUrl != null) && (!paramImpInfo.backUrl.equals(""))) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.backUrl);
    }
    if (paramImpInfo.userCommRateBuying != 0L) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.userCommRateBuying);
    }
    if (paramImpInfo.userCommRateSharing != 0L) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.userCommRateSharing);
    }
    if (paramImpInfo.screenOrientation != 0) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.screenOrientation);
    }
    if ((paramImpInfo.extraData != null) && (!paramImpInfo.extraData.equals(""))) {
      JsonUtils.putValue(paramJSONObject, StringDecoder.decode(new byte[] {}, new byte[] {}), paramImpInfo.extraData);
    }
    return paramJSONObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // A model that is not an ImpInfo throws ClassCastException here.
    parseJson((ImpInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Delegates to the static toJson, so a null object argument still produces a new object.
    return toJson((ImpInfo)paramJsonModel, paramJSONObject);
  }
}
