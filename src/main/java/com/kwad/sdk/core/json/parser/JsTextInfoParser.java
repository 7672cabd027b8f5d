/*
 * Converts the single text string of a JsTextInfo to and from JSON. Parsing uses optString, so a
 * missing key gives "". Serializing skips null and empty text. The interface overrides cast the
 * generic model and forward to the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.text.JsTextInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public final class JsTextInfoParser implements JsonParser {
	public static void parseJsTextInfo(JsTextInfo jstextinfo, JSONObject jsonobject) {
		// A null object leaves text unchanged instead of clearing it.
		if (jsonobject == null)
			return;
		jstextinfo.text = jsonobject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (jstextinfo.text == JSONObject.NULL)
			jstextinfo.text = "";
	}

	public static JSONObject jsTextInfoToJson(JsTextInfo jstextinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// Null is tested before equals so that a model whose text was never set does not throw
		// here.
		if (jstextinfo.text != null && !jstextinfo.text.equals("")) {
			JsonUtils.putValue(jsonobject, StringDecoder.decode(new byte[]{}, new byte[]{}), jstextinfo.text);
		}
		return jsonobject;
	}

	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseJsTextInfo((JsTextInfo)jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return jsTextInfoToJson((JsTextInfo)jsonmodel, jsonobject);
	}
}
