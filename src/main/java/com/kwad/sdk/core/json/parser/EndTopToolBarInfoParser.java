/*
 * Converts the two string fields of EndTopToolBarInfo, callButtonDescription and rewardIconUrl,
 * between the model and a JSONObject. Reading takes each value with optString, so an absent key
 * becomes an empty string. Writing emits a key only for a non-null, non-empty value, which makes
 * empty and null both read back as empty. The JsonParser overrides cast the generic model to
 * EndTopToolBarInfo and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class EndTopToolBarInfoParser implements JsonParser {
    public static void readFields(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endtoptoolbarinfo, JSONObject jsonobject) {
        // A null object is a no-op, so the fields keep whatever they held before.
        if(jsonobject == null) return;
        endtoptoolbarinfo.callButtonDescription = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(endtoptoolbarinfo.callButtonDescription == JSONObject.NULL) endtoptoolbarinfo.callButtonDescription = "";
        endtoptoolbarinfo.rewardIconUrl = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(endtoptoolbarinfo.rewardIconUrl == JSONObject.NULL) endtoptoolbarinfo.rewardIconUrl = "";
        return;
    }

    public static JSONObject writeFields(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endtoptoolbarinfo, JSONObject jsonobject) {
        // Callers should keep the returned object, since a null argument yields a fresh one.
        if(jsonobject == null) jsonobject = new JSONObject();
        String value = endtoptoolbarinfo.callButtonDescription;
        if(value != null && !value.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), endtoptoolbarinfo.callButtonDescription);
        value = endtoptoolbarinfo.rewardIconUrl;
        if(value != null && !value.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), endtoptoolbarinfo.rewardIconUrl);
        return jsonobject;
    }

    @Override
    public final void readFields(JsonModel obj, JSONObject jsonobject) {
        readFields((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo)obj, jsonobject);
    }

    @Override
    public final JSONObject writeFields(JsonModel obj, JSONObject jsonobject) {
        return writeFields((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo)obj, jsonobject);
    }
}
