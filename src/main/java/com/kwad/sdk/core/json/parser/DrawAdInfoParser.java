/*
 * Reads and writes the single forcedWatch flag of DrawAdInfo as a JSON boolean, with the
 * JsonParser overrides casting the generic model and delegating to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class DrawAdInfoParser implements JsonParser {
    public static void readFields(AdStyleInfo.PlayDetailInfo.DrawAdInfo drawadinfo, JSONObject jsonobject) {
        if(jsonobject == null) return;
        // optBoolean yields false when the key is absent or its value cannot be read as a boolean,
        // and a null object leaves the flag unchanged.
        drawadinfo.forcedWatch = jsonobject.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return;
    }

    public static JSONObject writeFields(AdStyleInfo.PlayDetailInfo.DrawAdInfo drawadinfo, JSONObject jsonobject) {
        if(jsonobject == null) jsonobject = new JSONObject();
        // Only true is written, so a false flag leaves no key and reads back as false through
        // optBoolean.
        if(drawadinfo.forcedWatch) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), drawadinfo.forcedWatch);
        return jsonobject;
    }

    @Override
    public final void readFields(JsonModel obj, JSONObject jsonobject) {
        readFields((AdStyleInfo.PlayDetailInfo.DrawAdInfo)obj, jsonobject);
    }

    @Override
    public final JSONObject writeFields(JsonModel obj, JSONObject jsonobject) {
        return writeFields((AdStyleInfo.PlayDetailInfo.DrawAdInfo)obj, jsonobject);
    }
}
