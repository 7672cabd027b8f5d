/*
 * Maps the two int fields of EndCardInfo, cardShowPlayCount and cardType, to and from a
 * JSONObject. The JsonParser overrides cast the generic model and call the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class EndCardInfoParser implements JsonParser {
    public static void readFields(AdMatrixInfo.EndCardInfo endcardinfo, JSONObject jsonobject) {
        if(jsonobject == null) return;
        // optInt gives 0 for a missing key, and a null object skips both reads and keeps the
        // current values.
        endcardinfo.cardShowPlayCount = jsonobject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        endcardinfo.cardType = jsonobject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return;
    }

    public static JSONObject writeFields(AdMatrixInfo.EndCardInfo endcardinfo, JSONObject jsonobject) {
        if(jsonobject == null) jsonobject = new JSONObject();
        // i holds each field in turn so the zero test and the write use one read. Zero values are
        // left out and read back as 0.
        int i;
        if((i = endcardinfo.cardShowPlayCount) != 0) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), i);
        if((i = endcardinfo.cardType) != 0) com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), i);
        return jsonobject;
    }

    @Override
    public final void readFields(JsonModel obj, JSONObject jsonobject) {
        readFields((AdMatrixInfo.EndCardInfo)obj, jsonobject);
    }

    @Override
    public final JSONObject writeFields(JsonModel obj, JSONObject jsonobject) {
        return writeFields((AdMatrixInfo.EndCardInfo)obj, jsonobject);
    }
}
