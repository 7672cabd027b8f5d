/*
 * Maps the PatchEcInfo model nested in AdStyleInfo.PlayDetailInfo to and from a JSONObject. It
 * covers nine string fields and one int field, each stored under a key produced at run time by
 * ByteStringDecoder.decode. The static parsePatchEcInfo and toJsonPatchEcInfo do the work, and the
 * JsonParser methods parse and toJson only cast the generic JsonModel and forward to them. The two
 * directions are built so that defaults survive a round trip: the writer leaves out empty strings
 * and a zero code, and the reader turns a missing key back into "" or 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

/**
 * Holds no state, so one instance can serve any number of models; all behaviour lives in the
 * static methods.
 */
public final class PatchEcInfoConverter implements JsonParser {
    /**
     * Fills the given model in place, so the model must be non-null because its fields are written
     * directly. A null json returns at once and leaves every field as it was, so a reused model
     * keeps its earlier values rather than being reset.
     */
    public static void parsePatchEcInfo(AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields "" when the key is absent, so a missing item id becomes an empty string
        // rather than null; each string field below follows the same rule.
        patchEcInfo.strongStyleItemId = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchEcInfo.strongStyleItemId == JSONObject.NULL) {
            patchEcInfo.strongStyleItemId = "";
        }
        patchEcInfo.strongStylePicUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchEcInfo.strongStylePicUrl == JSONObject.NULL) {
            patchEcInfo.strongStylePicUrl = "";
        }
        patchEcInfo.strongStyleItemUrl = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchEcInfo.strongStyleItemUrl == JSONObject.NULL) {
            patchEcInfo.strongStyleItemUrl = "";
        }
        patchEcInfo.strongStyleItemPrice = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchEcInfo.strongStyleItemPrice == JSONObject.NULL) {
            patchEcInfo.strongStyleItemPrice = "";
        }
        patchEcInfo.strongStylePriceAfterComm = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchEcInfo.strongStylePriceAfterComm == JSONObject.NULL) {
            patchEcInfo.strongStylePriceAfterComm = "";
        }
        patchEcInfo.strongStyleUserCommAmountBuying = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchEcInfo.strongStyleUserCommAmountBuying == JSONObject.NULL) {
            patchEcInfo.strongStyleUserCommAmountBuying = "";
        }
        patchEcInfo.strongStyleUserCommAmountSharing = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchEcInfo.strongStyleUserCommAmountSharing == JSONObject.NULL) {
            patchEcInfo.strongStyleUserCommAmountSharing = "";
        }
        patchEcInfo.nebulaKwaiLink = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchEcInfo.nebulaKwaiLink == JSONObject.NULL) {
            patchEcInfo.nebulaKwaiLink = "";
        }
        patchEcInfo.linkCode = json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (patchEcInfo.linkCode == JSONObject.NULL) {
            patchEcInfo.linkCode = "";
        }
        // optInt gives 0 for an absent key or a value that is not a number, so a missing entry
        // leaves platformTypeCode at 0, the same value toJsonPatchEcInfo treats as unset.
        patchEcInfo.platformTypeCode = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes the fields into json and returns that same object, or a new JSONObject when json is
     * null, so a caller can gather fields into an object it already holds. Nothing is removed from
     * a passed-in object: a key it already has stays even when the matching field here is empty.
     */
    public static JSONObject toJsonPatchEcInfo(AdStyleInfo.PlayDetailInfo.PatchEcInfo patchEcInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String strongStyleItemId = patchEcInfo.strongStyleItemId;
        // Null and "" are both skipped. For example, an item id of "" produces no key, and
        // parsePatchEcInfo then reads the absent key back as "", so the value is unchanged by the
        // round trip.
        if (strongStyleItemId != null && !strongStyleItemId.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchEcInfo.strongStyleItemId);
        }
        String strongStylePicUrl = patchEcInfo.strongStylePicUrl;
        if (strongStylePicUrl != null && !strongStylePicUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchEcInfo.strongStylePicUrl);
        }
        String strongStyleItemUrl = patchEcInfo.strongStyleItemUrl;
        if (strongStyleItemUrl != null && !strongStyleItemUrl.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchEcInfo.strongStyleItemUrl);
        }
        String strongStyleItemPrice = patchEcInfo.strongStyleItemPrice;
        if (strongStyleItemPrice != null && !strongStyleItemPrice.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchEcInfo.strongStyleItemPrice);
        }
        String strongStylePriceAfterComm = patchEcInfo.strongStylePriceAfterComm;
        if (strongStylePriceAfterComm != null && !strongStylePriceAfterComm.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchEcInfo.strongStylePriceAfterComm);
        }
        String strongStyleUserCommAmountBuying = patchEcInfo.strongStyleUserCommAmountBuying;
        if (strongStyleUserCommAmountBuying != null && !strongStyleUserCommAmountBuying.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchEcInfo.strongStyleUserCommAmountBuying);
        }
        String strongStyleUserCommAmountSharing = patchEcInfo.strongStyleUserCommAmountSharing;
        if (strongStyleUserCommAmountSharing != null && !strongStyleUserCommAmountSharing.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchEcInfo.strongStyleUserCommAmountSharing);
        }
        String nebulaKwaiLink = patchEcInfo.nebulaKwaiLink;
        if (nebulaKwaiLink != null && !nebulaKwaiLink.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchEcInfo.nebulaKwaiLink);
        }
        String linkCode = patchEcInfo.linkCode;
        if (linkCode != null && !linkCode.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchEcInfo.linkCode);
        }
        // Zero counts as unset and is left out, matching optInt's default on the read side; any
        // other value, negative included, is written.
        if (patchEcInfo.platformTypeCode != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), patchEcInfo.platformTypeCode);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parse(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException if this converter is handed a model of another type.
        parsePatchEcInfo((AdStyleInfo.PlayDetailInfo.PatchEcInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonPatchEcInfo((AdStyleInfo.PlayDetailInfo.PatchEcInfo) model, json);
    }
}
