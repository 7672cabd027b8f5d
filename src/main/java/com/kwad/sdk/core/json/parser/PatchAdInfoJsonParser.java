/*
 * Maps a PatchAdInfo model to and from a JSONObject, field by field, covering its weak-style and
 * strong-style settings. The static parse reads each key with the org.json opt getters, so a
 * missing key yields an empty string, zero or a fallback flag instead of throwing. The static
 * toJson writes the same keys back but leaves out empty strings and zero numbers, and it always
 * writes the two flags. Because the omitted values equal the opt defaults, parsing toJson's output
 * restores those fields. The two instance overrides let callers holding only the JsonParser
 * interface reach the static pair by casting the JsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class PatchAdInfoJsonParser implements JsonParser {
    /**
     * Fills the given model in place from json; a null json returns before any field is touched,
     * and the model must be non-null because fields are assigned without a check.
     */
    public static void parse(AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString gives an empty string for an absent key, so a missing icon ends up as ""
        // rather than null, matching what toJson skips.
        patchAdInfo.weakStyleIcon = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchAdInfo.weakStyleIcon == JSONObject.NULL) {
            patchAdInfo.weakStyleIcon = "";
        }
        patchAdInfo.weakStyleTitle = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchAdInfo.weakStyleTitle == JSONObject.NULL) {
            patchAdInfo.weakStyleTitle = "";
        }
        patchAdInfo.weakStyleDownloadingTitle = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchAdInfo.weakStyleDownloadingTitle == JSONObject.NULL) {
            patchAdInfo.weakStyleDownloadingTitle = "";
        }
        patchAdInfo.weakStyleAdMark = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchAdInfo.weakStyleAdMark == JSONObject.NULL) {
            patchAdInfo.weakStyleAdMark = "";
        }
        // optLong and optInt return 0 for a missing or non-numeric key; an absent appear time
        // reads as 0, which toJson then treats as nothing to write.
        patchAdInfo.weakStyleAppearTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fallback comes from Boolean(String), which is true only when the decoded text equals
        // "true" ignoring case and false for any other text; a value stored under the key takes
        // precedence over it.
        patchAdInfo.weakStyleEnableClose = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Boolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).booleanValue());
        patchAdInfo.typePortrait = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        patchAdInfo.strongStyleCardUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchAdInfo.strongStyleCardUrl == JSONObject.NULL) {
            patchAdInfo.strongStyleCardUrl = "";
        }
        patchAdInfo.strongStyleAppearTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        patchAdInfo.strongStyleTitle = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchAdInfo.strongStyleTitle == JSONObject.NULL) {
            patchAdInfo.strongStyleTitle = "";
        }
        patchAdInfo.strongStyleSubTitle = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchAdInfo.strongStyleSubTitle == JSONObject.NULL) {
            patchAdInfo.strongStyleSubTitle = "";
        }
        patchAdInfo.strongStyleAdMark = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchAdInfo.strongStyleAdMark == JSONObject.NULL) {
            patchAdInfo.strongStyleAdMark = "";
        }
        // Same fallback rule as the weak-style close flag: the decoded text decides the default
        // only when the key is absent.
        patchAdInfo.strongStyleEnableClose = json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), new Boolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})).booleanValue());
        patchAdInfo.weakStyleShowTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        patchAdInfo.strongStyleShowTime = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes the model into json, or into a new JSONObject when none is passed, and returns that
     * same object so the caller can merge into an existing one.
     */
    public static JSONObject toJson(AdStyleInfo.PlayDetailInfo.PatchAdInfo patchAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings add no key; for example weakStyleIcon "" writes nothing, and a
        // later parse restores "" through optString.
        if (patchAdInfo.weakStyleIcon != null && !patchAdInfo.weakStyleIcon.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.weakStyleIcon);
        }
        if (patchAdInfo.weakStyleTitle != null && !patchAdInfo.weakStyleTitle.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.weakStyleTitle);
        }
        if (patchAdInfo.weakStyleDownloadingTitle != null && !patchAdInfo.weakStyleDownloadingTitle.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.weakStyleDownloadingTitle);
        }
        if (patchAdInfo.weakStyleAdMark != null && !patchAdInfo.weakStyleAdMark.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.weakStyleAdMark);
        }
        // Zero means unset here: an appear time of 0 writes no key, and optLong reads 0 back, so
        // the round trip is unchanged.
        if (patchAdInfo.weakStyleAppearTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.weakStyleAppearTime);
        }
        // Flags are written unconditionally because parse may fall back to true for a missing key;
        // omitting a false flag would then read back as true.
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.weakStyleEnableClose);
        if (patchAdInfo.typePortrait != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.typePortrait);
        }
        if (patchAdInfo.strongStyleCardUrl != null && !patchAdInfo.strongStyleCardUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.strongStyleCardUrl);
        }
        if (patchAdInfo.strongStyleAppearTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.strongStyleAppearTime);
        }
        if (patchAdInfo.strongStyleTitle != null && !patchAdInfo.strongStyleTitle.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.strongStyleTitle);
        }
        if (patchAdInfo.strongStyleSubTitle != null && !patchAdInfo.strongStyleSubTitle.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.strongStyleSubTitle);
        }
        if (patchAdInfo.strongStyleAdMark != null && !patchAdInfo.strongStyleAdMark.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.strongStyleAdMark);
        }
        JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.strongStyleEnableClose);
        if (patchAdInfo.weakStyleShowTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.weakStyleShowTime);
        }
        if (patchAdInfo.strongStyleShowTime != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchAdInfo.strongStyleShowTime);
        }
        return json;
    }

    /**
     * Casts to PatchAdInfo, so passing any other JsonModel implementation throws
     * ClassCastException.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final void parse(JsonModel jsonModel, JSONObject json) {
        parse((AdStyleInfo.PlayDetailInfo.PatchAdInfo) jsonModel, json);
    }

    /**
     * Same cast rule as parse: the model must be a PatchAdInfo.
     */
    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo.PatchAdInfo) jsonModel, json);
    }
}
