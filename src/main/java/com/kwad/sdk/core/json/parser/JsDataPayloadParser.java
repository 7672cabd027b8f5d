/*
 * Converts the single string field of a JsDataPayload to and from JSON. Parsing reads it with
 * optString, which yields "" when the key is missing. Serializing writes it only when it is
 * non-null and non-empty. The JsonParser overrides cast the generic model to JsDataPayload and
 * call the static methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.payload.JsDataPayload;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class JsDataPayloadParser implements JsonParser {
	public static void parseJsDataPayload(JsDataPayload jsdatapayload, JSONObject jsonobject) {
		// Returning early on a null object leaves the model untouched, so a model with no payload
		// keeps whatever data it held.
		if (jsonobject == null)
			return;
		jsdatapayload.data = jsonobject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (jsdatapayload.data == JSONObject.NULL)
			jsdatapayload.data = "";
	}

	/**
	 * The returned object is the caller's own when one is passed, so keys written earlier into it
	 * survive.
	 */
	public static JSONObject jsDataPayloadToJson(JsDataPayload jsdatapayload, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// An empty payload is not written, and parsing the resulting object gives "" again.
		if (jsdatapayload.data != null && !jsdatapayload.data.equals("")) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), jsdatapayload.data);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseJsDataPayload((JsDataPayload)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return jsDataPayloadToJson((JsDataPayload)jsonmodel, jsonobject);
	}
}
