/*
 * Maps AdStyleInfo.PlayDetailInfo to and from a JSONObject: an int type plus six nested models
 * (web card, top tool bar, action bar, patch ad, common and draw ad info). Parsing reads type,
 * then builds each nested model anew and lets it parse its own sub-object. Serialising writes type
 * only when it is non-zero and hands each nested model to JsonUtils.putModel under its own key.
 * The JsonParser overrides only cast the JsonModel and forward to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;
import com.kwad.sdk.utils.JsonUtils;

public final class PlayDetailInfoConverter implements JsonParser {
    /**
     * A null json returns before anything is touched, so the nested models keep whatever objects
     * they held; otherwise all six are replaced with new instances.
     */
    public static void parsePlayDetailInfo(AdStyleInfo.PlayDetailInfo playDetailInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns 0 when the key is missing or not numeric, the same value the writer
        // leaves out.
        playDetailInfo.type = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        playDetailInfo.detailWebCardInfo = new AdStyleInfo.PlayDetailInfo.DetailWebCardInfo();
        playDetailInfo.detailWebCardInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        playDetailInfo.detailTopToolBarInfo = new AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo();
        playDetailInfo.detailTopToolBarInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        playDetailInfo.actionBarInfo = new AdStyleInfo.PlayDetailInfo.ActionBarInfo();
        playDetailInfo.actionBarInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        playDetailInfo.patchAdInfo = new AdStyleInfo.PlayDetailInfo.PatchAdInfo();
        playDetailInfo.patchAdInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        playDetailInfo.detailCommonInfo = new AdStyleInfo.PlayDetailInfo.DetailCommonInfo();
        playDetailInfo.detailCommonInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
        playDetailInfo.drawAdInfo = new AdStyleInfo.PlayDetailInfo.DrawAdInfo();
        playDetailInfo.drawAdInfo.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Returns the passed json with keys added, or a new object if json was null; keys already
     * present are not cleared.
     */
    public static JSONObject toJsonPlayDetailInfo(AdStyleInfo.PlayDetailInfo playDetailInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int type = playDetailInfo.type;
        // A type of 0 is not written, so parsing the result yields 0 again through optInt's
        // default.
        if (type != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), type);
        }
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), playDetailInfo.detailWebCardInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), playDetailInfo.detailTopToolBarInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), playDetailInfo.actionBarInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), playDetailInfo.patchAdInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), playDetailInfo.detailCommonInfo);
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), playDetailInfo.drawAdInfo);
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parse(JsonModel model, JSONObject json) {
        parsePlayDetailInfo((AdStyleInfo.PlayDetailInfo) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonPlayDetailInfo((AdStyleInfo.PlayDetailInfo) model, json);
    }
}
