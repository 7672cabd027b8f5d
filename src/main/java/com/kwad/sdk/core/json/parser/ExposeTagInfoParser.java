/*
 * Serialises the one text field of ExposeTagInfo to and from JSON. The JsonParser overrides cast
 * the generic model and forward to the static readFields and writeFields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class ExposeTagInfoParser implements JsonParser {
    public static void readFields(AdStyleInfo.ExposeTagInfo exposetaginfo, JSONObject jsonobject) {
        if(jsonobject == null) return;
        // A missing key sets text to an empty string, while a null object returns before this line
        // and leaves text unchanged.
        exposetaginfo.text = jsonobject.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if(exposetaginfo.text == JSONObject.NULL) exposetaginfo.text = "";
        return;
    }

    public static JSONObject writeFields(AdStyleInfo.ExposeTagInfo exposetaginfo, JSONObject jsonobject) {
        if(jsonobject == null) jsonobject = new JSONObject();
        // Null and empty text are both omitted, so the output object may come back with no new key
        // at all.
        String text = exposetaginfo.text;
        if(text != null && !text.equals("")) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), exposetaginfo.text);
        return jsonobject;
    }

    @Override
    public final void readFields(JsonModel obj, JSONObject jsonobject) {
        readFields((AdStyleInfo.ExposeTagInfo)obj, jsonobject);
    }

    @Override
    public final JSONObject writeFields(JsonModel obj, JSONObject jsonobject) {
        return writeFields((AdStyleInfo.ExposeTagInfo)obj, jsonobject);
    }
}
