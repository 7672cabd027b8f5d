/*
 * Converts the parameters that a web view JS handler returns to and from a JSONObject. They are a
 * boolean, a message string, an int code and a nested WebViewDataModel. fromJson and toJson cast
 * the generic model and call the static parseFields and buildJson. Keys are decoded by
 * ByteStringDecoder on every access. Scalars are written only when set to a value other than their
 * default, while the nested data model is always passed on.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.ParamsJsHandler.JsHandlerParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.webview.data.model.WebViewDataModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class JsHandlerParamsConverter implements JsonParser {
    @Override
    public final void fromJson(JsonModel targetClass, JSONObject json) {
        parseFields((JsHandlerParams) targetClass, json);
    }

    /**
     * A null json leaves every field untouched. Otherwise flag, message, code and data are all
     * replaced.
     */
    public static void parseFields(JsHandlerParams targetClass, JSONObject json) {
        if (json == null) {
            return;
        }

        // optBoolean gives false for a missing key or a value it cannot read as a boolean.
        targetClass.flag =
                json.optBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        targetClass.message =
                json.optString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (targetClass.message == JSONObject.NULL) {
            targetClass.message = "";
        }
        targetClass.code =
                json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // data is always a new WebViewDataModel. It parses null when the sub-object is missing or
        // not an object.
        targetClass.data = new WebViewDataModel();
        targetClass.data.parseJson(json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public final JSONObject toJson(JsonModel targetClass, JSONObject json) {
        return buildJson((JsHandlerParams) targetClass, json);
    }

    public static JSONObject buildJson(JsHandlerParams targetClass, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Only true is written, since false is what optBoolean returns for an absent key. A false
        // flag round-trips as no key.
        if (targetClass.flag) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.flag);
        }
        if (targetClass.message != null && !targetClass.message.equals("")) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.message);
        }
        if (targetClass.code != 0) {
            JsonUtils.putValue(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.code);
        }
        // data is written with no null or empty check, so its handling rests on
        // JsonUtils.putModel.
        JsonUtils.putModel(json, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), targetClass.data);
        return json;
    }
}
